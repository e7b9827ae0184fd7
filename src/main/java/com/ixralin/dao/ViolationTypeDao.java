/*
 * Declares the Room queries on the violation_type table: bulk insert, clear all, set the checked
 * flag by id, list rows, filter by flag and count rows.
 */
package com.ixralin.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixralin.pojos.ViolationType;

import java.util.List;

@Dao
public interface ViolationTypeDao {

    /**
     * ABORT makes a duplicate primary key throw instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(List<ViolationType> violationType);

    @Query("DELETE FROM violation_type")
    void deleteAll();

    @Query("update violation_type set violation_checked = :isChecked where violation_id = :violationId")
    void updateViolationType(int violationId, boolean isChecked);

    @Query("SELECT * FROM violation_type order by violation_id desc")
    List<ViolationType> getAll();

    /**
     * A null argument matches no rows, since SQL = NULL is never true.
     */
    @Query("SELECT * FROM violation_type WHERE violation_checked = :isChecked")
    List<ViolationType> getAllViolationTypes(Boolean isChecked);

    @Query("select count(*) from violation_type")
    Integer getViolationTypeCount();

}
