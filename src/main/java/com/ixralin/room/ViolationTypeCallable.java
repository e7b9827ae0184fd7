package com.ixralin.room;

import com.ixralin.dao.ViolationTypeDao;
import com.ixralin.pojos.ViolationType;
import com.ixralin.system.FiloturkApp;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Singleton that holds one pending operation and its arguments in fields. Use it as: set
 * operation, getFuture, get, shutdownExecutor. Finish one sequence before starting another, since
 * every caller shares this state.
 */
public class ViolationTypeCallable implements Callable<Object> {

    private static ViolationTypeCallable INSTANCE;
    private final ViolationTypeDao mViolationTypeDao;
    private ExecutorService mExecutorService;
    private DBOperationType mDbOperationType;
    private Integer mViolationId;
    private Boolean mChecked;
    private ArrayList<ViolationType> mViolationTypeList;

    /**
     * Database operation to run on the next call().
     */
    private enum DBOperationType {
        GET_VIOLATION_COUNT, GET_ALL, GET_SELECTED, INSERT_ALL, UPDATE_ONE, DELETE_ALL
    }

    private ViolationTypeCallable() {
        super();
        mViolationTypeDao = AppRoomDatabase.getDatabase(FiloturkApp.getContext()).violationTypeDao();
    }

    /**
     * The lazy creation has no lock, so only single-threaded first use yields a single instance.
     */
    public static ViolationTypeCallable getViolationTypeCallable() {

        if (INSTANCE == null) {
            INSTANCE = new ViolationTypeCallable();
        }

        return INSTANCE;
    }

    private void setDbOperationType(DBOperationType dbOperationType) {
        // Each setter creates a new single-thread executor without shutting down the previous one;
        // callers shut it down.
        mExecutorService = Executors.newSingleThreadExecutor();
        mDbOperationType = dbOperationType;
    }

    /**
     * Single setter for each different database operation.
     */
    public void updateViolationType(Integer violationId, Boolean checked) {
        setDbOperationType(DBOperationType.UPDATE_ONE);
        mViolationId = violationId;
        mChecked = checked;
    }

    /**
     * Single setter for each different database operation.
     */
    public void insertViolationTypeList(ArrayList<ViolationType> violationTypeList) {
        setDbOperationType(DBOperationType.INSERT_ALL);
        mViolationTypeList = violationTypeList;
    }

    /**
     * Single setter for each different database operation.
     */
    public void getViolationTypeList() {
        setDbOperationType(DBOperationType.GET_ALL);
    }

    /**
     * Single setter for each different database operation.
     */
    public void deleteViolationTypeList() {
        setDbOperationType(DBOperationType.DELETE_ALL);
    }

    /**
     * Single setter for the violation type record count operation.
     */
    public void getViolationTypeCount() {
        setDbOperationType(DBOperationType.GET_VIOLATION_COUNT);
    }

    /**
     * Single setter for each different database operation.
     */
    public void getSelectedViolationTypeList() {
        setDbOperationType(DBOperationType.GET_SELECTED);
    }

    /**
     * Single entry point for all database operations. Compares the enum type from each respective function
     * to decide the required action.
     *
     * @return Object --> Can be either an integer or a list of ViolationType.
     */
    @Override
    public Object call() {
        // If no branch matches, a bare Object is returned.
        Object object = new Object();

        if (mDbOperationType.equals(DBOperationType.GET_VIOLATION_COUNT)) {
            object = mViolationTypeDao.getViolationTypeCount();
        } else if (mDbOperationType.equals(DBOperationType.GET_ALL)) {
            object = mViolationTypeDao.getAll();
        } else if (mDbOperationType.equals(DBOperationType.INSERT_ALL)) {
            mViolationTypeDao.insertAll(mViolationTypeList);
            // Insert and delete return 0, so get() on their future gives a non-null value.
            object = 0;
        } else if (mDbOperationType.equals(DBOperationType.UPDATE_ONE)) {
            mViolationTypeDao.updateViolationType(mViolationId, mChecked);
            // Returns the full list after the update, so callers get the new checked state in one
            // round trip.
            object = mViolationTypeDao.getAll();
        } else if (mDbOperationType.equals(DBOperationType.DELETE_ALL)) {
            mViolationTypeDao.deleteAll();
            object = 0;
        } else if (mDbOperationType.equals(DBOperationType.GET_SELECTED)) {
            object = mViolationTypeDao.getAllViolationTypes(true);
        }

        return object;
    }

    /**
     * Submits this callable to the executor and returns its Future.
     *
     * @return Future<Object>
     */
    public Future<Object> getFuture() {
        // Every call submits again, so calling it twice runs the operation twice. After
        // shutdownExecutor the executor is null, and this throws until a setter runs.
        return mExecutorService.submit(this);
    }

    /**
     * This method must be called after all database operations are complete.
     * Reclaim any resources so that the system is returned to a "clean" state.
     *
     */
    public void shutdownExecutor() {
        // Clears the operation and single-row arguments; mViolationTypeList is kept until the next
        // insert.
        mExecutorService.shutdown();
        mExecutorService = null;
        mDbOperationType = null;
        mViolationId = null;
        mChecked = null;
    }

}
