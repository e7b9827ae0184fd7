/*
 * Runs the dashboard screen: it asks a DashboardPresenter for fleet vehicle states, daily activity
 * percentages, violation count, news, driver scores, consent documents and an emergency
 * subscription, then fills the bound views as each presenter callback arrives. loadData starts
 * every request; it runs when views are ready, on pull-to-refresh and on each local "selected item
 * changed" broadcast. Four request-finished flags are shared between the presenter's finish
 * callbacks and finishRefresherIfNeeded, so the refresh spinner stops only once all four are set.
 * A Handler re-requests the balance after a delay. The emergency button starts GpsService sending,
 * and an EventBus event stops it.
 */
package com.ixralin.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixralin.R;
import com.ixralin.activities.DriverMeterScoreActivity_;
import com.ixralin.activities.MainActivity;
import com.ixralin.activities.NotificationsActivity_;
import com.ixralin.eventbus.event.Events;
import com.ixralin.pojos.BaseResponse;
import com.ixralin.pojos.DashboardBalanceResponse;
import com.ixralin.pojos.DashboardResponse;
import com.ixralin.pojos.DriverMeter;
import com.ixralin.pojos.InstantVehicleState;
import com.ixralin.pojos.KvkkResponse;
import com.ixralin.pojos.MedlineResponse;
import com.ixralin.presenters.DashboardPresenter;
import com.ixralin.presenters.impls.DashboardPresenterImpl;
import com.ixralin.services.GpsService;
import com.ixralin.utils.Prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;
import timber.log.Timber;

/**
 * Screen fragment and presenter view in one; the presenter is created in afterViews, so no load
 * method may run before that.
 */
public class DashboardFragment extends BaseFragment implements DashboardPresenter.View,
                                                                SwipeRefreshLayout.OnRefreshListener
{

    private static final String TAG = "DashboardFragment";

    /**
     * Pull-to-refresh container; this fragment is its listener, and it is stopped by
     * finishRefresherIfNeeded.
     */
    @BindView(R.id.refresher)
    SwipeRefreshLayout refresher;

    //region Vehicle State
    @BindView(R.id.pbMoving)
    ProgressBar pbMoving;

    @BindView(R.id.pbIdle)
    ProgressBar pbIdle;

    @BindView(R.id.pbStopped)
    ProgressBar pbStopped;

    @BindView(R.id.tvMoving)
    TextView tvMoving;

    @BindView(R.id.tvIdle)
    TextView tvIdle;

    @BindView(R.id.tvStopped)
    TextView tvStopped;

    @BindView(R.id.tvVehiclesState)
    TextView tvVehiclesState;

    @BindView(R.id.loVehiclesStateAlert)
    View loVehiclesStateAlert;
    //endregion

    //region Daily Activity
    @BindView(R.id.pbRunning)
    ProgressBar pbRunning;

    @BindView(R.id.pbSlowRunning)
    ProgressBar pbSlowRunning;

    @BindView(R.id.pbStopping)
    ProgressBar pbStopping;

    @BindView(R.id.tvRunning)
    TextView tvRunning;

    @BindView(R.id.tvSlowRunning)
    TextView tvSlowRunning;

    @BindView(R.id.tvStopping)
    TextView tvStopping;

    @BindView(R.id.tvTotalKm)
    TextView tvTotalKm;

    @BindView(R.id.tvActivitySummaryState)
    TextView tvActivitySummaryState;

    @BindView(R.id.loDailyActivityAlert)
    View loDailyActivityAlert;
    //endregion

    //region SCORE
    @BindView(R.id.tvDriverMeterScore)
    TextView tvDriverMeterScore;

    @BindView(R.id.pbEco)
    ProgressBar pbEco;

    @BindView(R.id.pbSafe)
    ProgressBar pbSafe;

    @BindView(R.id.tvEco)
    TextView tvEco;

    @BindView(R.id.tvSafe)
    TextView tvSafe;
    //endregion



    @BindView(R.id.tvDriverMeterEco)
    TextView tvDriverMeterEco;
    @BindView(R.id.tvDriverMeterSafe)
    TextView tvDriverMeterSafe;
    @BindView(R.id.btnEmergencyMedline)
    ImageView btnEmergencyMedline;
    @BindView(R.id.tvViolationsCount)
    TextView tvViolationsCount;

    TextView tvMedlineAmbulans;

    @BindView(R.id.rlDriverMeter)
    RelativeLayout rlDriverMeter;

    @BindView(R.id.llCircularView)
    LinearLayout llCircularView;

    @BindView(R.id.scrollView)
    ScrollView svRoot;

    /**
     * Not bound by ButterKnife and not assigned in this class.
     */
    View emptyView;

    @BindView(R.id.newsInterceptor)
    View newsInterceptor;

    @BindView(R.id.llBalanceInfoView)
    LinearLayout llBalanceInfoView;

    @BindView(R.id.tvTotalBalanceAmount)
    TextView tvTotalBalanceAmount;

    @BindView(R.id.tvBalanceInfoMsg)
    TextView tvBalanceInfoMsg;

    @BindView(R.id.tvExpBalanceInfoMsg)
    TextView tvExpBalanceInfoMsg;

    @BindView(R.id.tvSystemCloseTimeMsg)
    TextView tvSystemCloseTimeMsg;

    /**
     * Not assigned in this class; methods use mActivity or getContext() instead.
     */
    private Context mContext;

    /**
     * Built in onCreate, registered in onStart and unregistered in onStop, so reloads from
     * broadcasts happen only while the fragment is started.
     */
    private BroadcastReceiver mSelectedItemReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    private DashboardPresenter mPresenter;

    /**
     * Each of the four flags is set by its presenter "RequestFinished" callback and cleared
     * together by resetRefreshingRequestsFlags.
     */
    private boolean isVehicleInstanceStateLoadingFinished;
    private boolean isVehicleActivityLoadingFinished;
    private boolean isDashBoardNewsLoadingFinished;
    private boolean isViolationCountLoadingFinished;


    /**
     * Main-thread handler; it runs the balance refresh and is cleared in onPause and onDestroy.
     */
    private Handler mHandler = new Handler();

    LocationManager locationManager;
    /**
     * Request code passed to the location-settings resolution dialog, so the hosting activity's
     * result callback can recognise its answer.
     */
    private final int REQUEST_CHECK_CODE = 8989;
    private LocationSettingsRequest.Builder builder;
    /**
     * True while GPS sending for the emergency button is active; it stops a second tap from
     * starting the service again, and only stopGpsEvent sets it back to false.
     */
    private boolean isClickedMedlineButton = false;

    private int mBalanceUpdateDelay = 3_600_000; // 1 hour

    /**
     * Posted by refreshBalance; when the presenter answers through onBalanceUpdateSuccess,
     * onBalanceInfoLoaded calls refreshBalance again, so the update repeats after each delay.
     */
    private Runnable mCallBalanceUpdateRunnable = new Runnable()
    {
        @Override
        public void run()
        {

            mPresenter.loadDashboardBalanceUpdate(Prefs.getCompanyId(getContext()));

        }
    };

    /**
     * Stops GPS sending and restores the yellow button; onPause removes any pending post of it.
     */
    private Runnable mStopMedline = new Runnable()
    {
        @Override
        public void run()
        {
            stopGpsEvent();
        }
    };

    /**
     * Filled by onDriverMeterSuccess and passed to the score screen on eco/safe taps; it stays
     * null until a score result arrives.
     */
    private ArrayList<DriverMeter> mDriverMeterList;

    public DashboardFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mSelectedItemReceiver = createSelectedItemReceiver();
        // The manager comes from mActivity, so the activity must be attached by onCreate; onStart
        // and onStop use this instance.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
    }

    private BroadcastReceiver createSelectedItemReceiver()
    {
        return new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // Any selected-item-changed broadcast reloads every dashboard section for the
                // newly chosen item.
                loadData();
            }
        };
    }

    @Override
    public void onBackPressed()
    {
        // finishAffinity closes this activity and all activities below it in the same task, so
        // back leaves the app instead of returning to a previous screen.
        mActivity.finishAffinity();
    }

    protected void afterViews()
    {
        mPresenter = new DashboardPresenterImpl(this, mActivity);


        // Needs mPresenter, which must be set on the line above.
        loadData();


        // The news area sits inside the scroll view; on down and move it stops the ScrollView from
        // taking the gesture so the news area gets the drag, and on up it allows interception
        // again.
        newsInterceptor.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent ev)
            {
                int action = ev.getAction();
                switch (action)
                {
                    case MotionEvent.ACTION_DOWN:
                        svRoot.requestDisallowInterceptTouchEvent(true);

                        // Returning false lets the touch reach the news area's own views.
                        return false;

                    case MotionEvent.ACTION_UP:
                        svRoot.requestDisallowInterceptTouchEvent(false);
                        // this is got the touch up event, so we allow the parents to intercept.
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        svRoot.requestDisallowInterceptTouchEvent(true);
                        return false;

                    default:
                        // Other actions, such as cancel, are consumed here without changing the
                        // interception request.
                        return true;
                }
            }
        });

        svRoot.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Any touch on the scroll view turns pull-to-refresh back on; returning false lets
                // the scroll view handle the touch as usual.
                refresher.setEnabled(true);
                return false;
            }
        });

        mPresenter.getLocationPermission();
        refresher.setOnRefreshListener(this);
    }

    /**
     * Reads a comma-separated module list from Prefs and needs an exact "DRIVER_METER" entry:
     * "A,DRIVER_METER" gives true, but " DRIVER_METER" with a space does not, because entries are
     * not trimmed. A failure such as a null preference is recorded and treated as false.
     */
    private Boolean hasDriverMeterModule()
    {
        try
        {
            List<String> moduleList = Arrays.asList(Prefs.getDriverMeterModules(mActivity).split(","));
            if (moduleList.contains("DRIVER_METER"))
            {
                return true;

            } else
            {
                return false;
            }
        } catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Same exact-entry check for "Medline". It also has a side effect: on a match it starts the
     * location-settings check, so each loadData with the module runs that check again.
     */
    private Boolean hasMedlineModule()
    {
        try
        {
            List<String> moduleList = Arrays.asList(Prefs.getMedlineModules(mActivity).split(","));
            if (moduleList.contains("Medline"))
            {
                turnGpsSettingsOn();
                return true;

            } else
            {
                return false;
            }

        } catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }


    }

    private void setDriverMeterModulesInvisible()
    {
        rlDriverMeter.setVisibility(View.INVISIBLE);
    }

    private void setMedlineModulesInvisible()
    {
        llCircularView.setVisibility(View.INVISIBLE);
    }

    /**
     * Only the first tap acts. With location permission it turns the icon red, starts GPS sending
     * and sets the flag. Without permission it shows a toast and asks the presenter for a request
     * without coordinates, leaving the flag false so a later tap can try again.
     */
    @OnClick(R.id.btnEmergencyMedline)
    protected void onCircleImageClick()
    {
        if (!isClickedMedlineButton)
        {
            if (mPresenter.checkForLocationPermission())
            {
                btnEmergencyMedline.setImageDrawable(getResources().getDrawable(R.drawable.ambulansred));


                GpsService.actionStartSendingGpsInfoToServer(mActivity);
                isClickedMedlineButton = true;
            }
            else
            {
                showToast(getString(R.string.medline_ambulans_called), Toast.LENGTH_LONG);
                mPresenter.loadMedlineRequestWithoutCoordinates();
            }

        } else
        {
            Log.d(TAG, "inside else to stop");
        }
    }

    /**
     * Starts the four tracked requests, then shows the balance cached in Prefs at once, before a
     * fresh value arrives, then the consent check. The medline and driver-meter sections are
     * either loaded or hidden by their module checks.
     */
    private void loadData()
    {

        mPresenter.loadVehicleActivitySummary();
        mPresenter.loadInstantVehicleState();
        mPresenter.loadViolationCount();
        mPresenter.loadNews();
        // Each call to onBalanceInfoLoaded for roles 0 and 1 also schedules one more balance
        // update.
        onBalanceInfoLoaded(Prefs.getBalanceInfo(getContext()), Prefs.getExpiredBalanceInfo(getContext()),Prefs.getBalanceSystemCloseTime(getContext()));
        mPresenter.loadGetKvkkConfirmation();

        if (hasMedlineModule())
        {
            mPresenter.loadMedlineSubscribers();

        } else
        {
            setMedlineModulesInvisible();

        }

        if (hasDriverMeterModule())
        {
            mPresenter.loadDriverMeterScore();
        } else
        {
            setDriverMeterModulesInvisible();
        }


    }

    @Override
    public String getSelectedItemType()
    {
        return Prefs.getSelectedItemType(mActivity);
    }

    @Override
    public int getSelectedItemId()
    {
        return Prefs.getSelectedItemId(mActivity);
    }

    /**
     * Returns early if the views are gone or the state is null, and then finishRefresherIfNeeded
     * is skipped too. The nested branches pick the largest of the three counts. For example,
     * moving 4, idle 10 and stopped 2 take the idle branch, giving a max of 15 for all three bars.
     * With ties, moving 5, idle 5 and stopped 3 keep moving and give 7. All zeros give a max of 0.
     */
    @Override
    public void onInstantVehicleStateLoaded(InstantVehicleState instantVehicleState)
    {
        if (loVehiclesStateAlert == null)
        {
            return;
        }

        if (instantVehicleState == null)
        {
            return;
        }

        final String message = instantVehicleState.getModuleMessage();
        final int moving = instantVehicleState.getMovingVehicleCount();
        final int idle = instantVehicleState.getIdleVehicleCount();
        final int stopped = instantVehicleState.getStoppedVehicleCount();

        int totalVehiclesCount;

        /**
         * Bulunan en yüksek değeri 1,5 ile çarpıp tam sayıya kesiyoruz, bu sayede
         * tüm progress barlar en yüksek progressı alan progress bara göre gösterilecektir.
         * */
        if ((moving < idle) || (moving < stopped))
        {
            if ((idle >= moving) && (idle >= stopped))
            {
                totalVehiclesCount = idle;

            } else if ((stopped >= moving) && (stopped >= idle))
            {
                totalVehiclesCount = stopped;
            } else
            {
                totalVehiclesCount = moving;
            }

        } else
        {
            totalVehiclesCount = moving;
        }

        // The cast truncates toward zero, so counts of 1 give a max of 1 and the bar is full.
        int mLoadingProgressMax = (int) (totalVehiclesCount * 1.5);

        // An empty or null module message hides the alert strip; otherwise the strip shows the
        // message text.
        if (TextUtils.isEmpty(message))
        {
            loVehiclesStateAlert.setVisibility(View.GONE);
        } else
        {
            loVehiclesStateAlert.setVisibility(View.VISIBLE);
            tvVehiclesState.setText(message);

        }

        pbMoving.setMax(mLoadingProgressMax);
        pbIdle.setMax(mLoadingProgressMax);
        pbStopped.setMax(mLoadingProgressMax);

        pbMoving.setProgress(moving);
        pbIdle.setProgress(idle);
        pbStopped.setProgress(stopped);

        tvMoving.setText(String.valueOf(moving));
        tvIdle.setText(String.valueOf(idle));
        tvStopped.setText(String.valueOf(stopped));

        finishRefresherIfNeeded();
    }

    /**
     * Same max-selection as the vehicle-state callback, applied to percentages. Working 20, idle
     * 50 and stopped 30 give a max of 75, and the labels read "%20", "%50" and "%30". Any
     * exception, such as a null response, is recorded, and the finally block still runs the
     * refresher check.
     */
    @Override
    public void onActivitySummaryLoaded(DashboardResponse dashboardResponse)
    {
        try
        {
            tvTotalKm.setText(mActivity.getString(R.string.km, dashboardResponse.getTotalKm()));

            final String stateMessage = dashboardResponse.getModuleMessage();
            final int working = dashboardResponse.getWorkTimePercent();
            final int idle = dashboardResponse.getIdleTimePercent();
            final int stopped = dashboardResponse.getStopTimePercent();

            int totalPercent;

            /**
             * Bulunan en yüksek değeri 1,5 ile çarpıp tam sayıya kesiyoruz, bu sayede
             * tüm progress barlar en yüksek progressı alan progress bara göre gösterilecektir.
             * */
            if ((working < idle) || (working < stopped))
            {
                if ((idle >= working) && (idle >= stopped))
                {
                    totalPercent = idle;

                } else if ((stopped >= working) && (stopped >= idle))
                {
                    totalPercent = stopped;
                } else
                {
                    totalPercent = working;
                }

            } else
            {
                totalPercent = working;

            }

            int mLoadingProgressMax = (int) (totalPercent * 1.5);

            if (TextUtils.isEmpty(stateMessage))
            {
                loDailyActivityAlert.setVisibility(View.GONE);
            } else
            {
                loDailyActivityAlert.setVisibility(View.VISIBLE);
                tvActivitySummaryState.setText(stateMessage);

            }

            pbRunning.setMax(mLoadingProgressMax);
            pbSlowRunning.setMax(mLoadingProgressMax);
            pbStopping.setMax(mLoadingProgressMax);

            pbRunning.setProgress(working);
            pbSlowRunning.setProgress(idle);
            pbStopping.setProgress(stopped);

            tvRunning.setText("%" + working);
            tvSlowRunning.setText("%" + idle);
            tvStopping.setText("%" + stopped);
        } catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);

        } finally
        {
            finishRefresherIfNeeded();
        }

    }

    /**
     * Amounts are parsed as doubles and rounded: a balance of "12.6" shows as "13 TL", and an
     * expired balance of "-3.2" rounds to -3 and is shown as 0. A null balance counts as "0", and
     * the card is then hidden because only positive balances are shown. Text that does not parse,
     * including "null", throws, is recorded, and skips refreshBalance.
     */
    public void onBalanceInfoLoaded(String balance, String expiredBalance, String systemCloseTime)
    {
        try
        {
            // Only roles 0 and 1 see the balance info
            if (Prefs.getRoleId(getContext()) != 0 && Prefs.getRoleId(getContext()) != 1)
            {
                llBalanceInfoView.setVisibility(View.GONE);
            } else
            {
                String expiredBalanceText = expiredBalance == null ? "0" : expiredBalance;
                int balanceAmount = (int) Math.round(Double.valueOf(balance == null ? "0" : balance).doubleValue());
                int expiredBalanceAmount = (int) Math.round(Double.valueOf(expiredBalanceText).doubleValue());

                if (balanceAmount > 0)
                {
                    int shownExpiredBalanceAmount = expiredBalanceAmount < 0 ? 0 : expiredBalanceAmount;

                    tvTotalBalanceAmount.setText(balanceAmount + " TL");
                    tvBalanceInfoMsg.setText(mActivity.getString(R.string.balance_info_msg, String.valueOf(balanceAmount)));
                    tvExpBalanceInfoMsg.setText(mActivity.getString(R.string.exp_balance_info_msg, String.valueOf(shownExpiredBalanceAmount)));

                    // The string "null" is checked as well, because onBalanceUpdateSuccess builds
                    // this value with String.valueOf, which turns a null time into "null".
                    if (systemCloseTime != null && !systemCloseTime.equals("null"))
                    {
                        tvSystemCloseTimeMsg.setText(mActivity.getString(R.string.system_close_time_msg, systemCloseTime));
                        tvSystemCloseTimeMsg.setVisibility(View.VISIBLE);
                    }

                    // The OR keeps the existing paint flags and adds the underline, so the amount
                    // looks tappable.
                    tvTotalBalanceAmount.setPaintFlags(tvTotalBalanceAmount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    tvTotalBalanceAmount.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // getFragmentManager() is the host fragment manager here, and the TAG
                            // names the dialog inside it.
                            new DialogBalanceInfoFragment().show(getFragmentManager(), DialogBalanceInfoFragment.TAG);
                        }
                    });

                    llBalanceInfoView.setVisibility(View.VISIBLE);
                    llBalanceInfoView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            new DialogBalanceInfoFragment().show(getFragmentManager(), DialogBalanceInfoFragment.TAG);
                        }
                    });
                } else
                {
                    llBalanceInfoView.setVisibility(View.GONE);
                }

                // Runs for every allowed role, whether or not the card is visible, so later
                // updates keep being scheduled.
                refreshBalance();
            }
        } catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * String.valueOf turns null fields into the text "null"; the three values are stored in Prefs
     * so the next loadData shows them, then shown right away.
     */
    @Override
    public void onBalanceUpdateSuccess(BaseResponse<DashboardBalanceResponse> response)
    {
        String balance = String.valueOf(response.getResult().getBalance());
        String expiredBalance = String.valueOf(response.getResult().getExpiredBalance());
        String systemCloseTime = String.valueOf(response.getResult().getSystemCloseTime());

        Prefs.setBalanceInfo(mActivity, balance);
        Prefs.setExpiredBalanceInfo(mActivity, expiredBalance);
        Prefs.setBalanceSystemCloseTime(mActivity, systemCloseTime);

        onBalanceInfoLoaded(balance, expiredBalance, systemCloseTime);
    }

    /**
     * Collects the ids of the documents returned and opens a dialog for each of ids 2 and 3 that
     * is missing. If both are missing, two dialogs open one after the other. A null list shows
     * nothing.
     */
    @Override
    public void onDocumentsLoaded(List<KvkkResponse> kvkkResponses)
    {

       if (kvkkResponses != null)
       {
           ArrayList<Integer> localDocList = new ArrayList<>();

           for (int i = 0; i < kvkkResponses.size(); i++)
           {

               localDocList.add(kvkkResponses.get(i).getDocumentId());

           }

           if (!localDocList.contains(2))
           {
               String moretext = " <a " + "href=" + "\"" + "https://company.example/docs/kvkk_musteri_aydinlatma.pdf" + "\"" +  ">" + "Müşteri Aydınlatma Metni</a>";
               // The HTML anchor appended here becomes a tappable link once the dialog sets
               // LinkMovementMethod on its message view.
               String text = getActivity().getString(R.string.processing_of_personal_data_confirmation_text) + moretext;

               String title = getActivity().getString(R.string.processing_of_personal_data_confirmation_title);

               createAlertDialogForKvkkConfirmation(title, text, 2);

           }
           if (!localDocList.contains(3))
           {
               String moretext = " <a " + "href=" + "\"" + "https://company.example/docs/kvkk_musteri_aydinlatma.pdf" + "\"" +  ">" + "Müşteri Aydınlatma Metni</a>";
               String text = getActivity().getString(R.string.transfer_of_personal_data_international_confirmation_text) + moretext;

               String title = getActivity().getString(R.string.transfer_of_personal_data_international_confirmation_title);

               createAlertDialogForKvkkConfirmation(title, text, 3);

           }
       }


    }

    /**
     * Builds a non-cancelable dialog with a bold, centred title and an icon above it. Id 2 gets
     * accept and decline buttons, id 3 gets accept only, and other ids get neither button.
     */
    public void createAlertDialogForKvkkConfirmation(String title, String message, Integer documentId)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        TextView titleView = new TextView(getContext());
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTypeface(null, Typeface.BOLD);

        titleView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ixralin_icon, 0, 0);

        titleView.setText(title);

        if (documentId == 2)
        {
            builder.setCustomTitle(titleView)
                    .setMessage(Html.fromHtml(message))
                    .setCancelable(false)
                    .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener()
                    {
                        // The int argument is the pressed button's identifier from
                        // DialogInterface; the captured documentId is what gets sent.
                        public void onClick(DialogInterface dialog, int thisDocumentId)
                        {
                            mPresenter.loadConfirmKvkkDocument(documentId);
                        }
                    })
                    .setNegativeButton(R.string.dont_accept, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            mPresenter.loadUnconfirmKvkkDocument(documentId);
                        }
                    });


        }

        if (documentId == 3)
        {

            builder.setCustomTitle(titleView)
                    .setMessage(Html.fromHtml(message))
                    .setCancelable(false)
                    .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int thisDocumentId)
                        {


                            mPresenter.loadConfirmKvkkDocument(documentId);

                        }
                    });

        }


        AlertDialog alert = builder.create();

        alert.show();

        // Looked up after show(), once the dialog's views exist, so that taps on the link in the
        // Html-parsed message open it.
        TextView linkTextView = alert.findViewById(android.R.id.message);
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Copies the window's current attributes first, so only the width and height change to
        // wrap the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
    }

    @Override
    public void onViolationCountLoaded(int violationCount)
    {
        try
        {
            tvViolationsCount.setText(String.valueOf(violationCount));
        } catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally
        {
            finishRefresherIfNeeded();
        }


    }

    /**
     * A failed request still runs the check, so a refresh can end if the finish flags were already
     * set.
     */
    @Override
    public void onRequestFailed()
    {
        Timber.e("server error");
        finishRefresherIfNeeded();
    }

    @Override
    public void onPause()
    {
        // Removes only the GPS-stop runnable; a pending balance update stays queued until
        // onDestroy.
        mHandler.removeCallbacks(mStopMedline);

        // Pairs with register in onResume, so events reach this fragment only while it is resumed.
        EventBus.getDefault().unregister(this);
        super.onPause();

    }

    @Override
    public void onDestroy()
    {
        // A null token removes every pending runnable and message, including the balance refresh.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The sticky location-permission event is delivered here as soon as the fragment
        // registers, if one was posted earlier.
        EventBus.getDefault().register(this);
    }

    public void refreshBalance()
    {
        mHandler.postDelayed(mCallBalanceUpdateRunnable, mBalanceUpdateDelay);
    }

    @Override
    public void onConfirmKvkkDocumentLoaded(Boolean kvkkConfirmationResponses)
    {

    }

    @Override
    public void onMedlineResultSuccess(MedlineResponse medlineResponse)
    {

    }

    @Override
    public void onGetMedlineSubsribersSuccess()
    {
        Log.d(TAG, "");
        // Shows the emergency area that loadData hides when the module is missing.
        llCircularView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onGetMedlineSubsribersFailure(String error)
    {
        // Falls back to a generic message when the presenter passes no error text.
        if (TextUtils.isEmpty(error))
        {
            error = getString(R.string.toast_an_error_occurred);
        }

        showToast(error);
    }

    /**
     * Reads the "safe" and "eco" entries as doubles. Bars are capped at 100 and show the truncated
     * value, while the labels keep the decimals: "78.6" gives progress 78 and the text "78.6".
     */
    @Override
    public void onDriverMeterSuccess(Map<String, String> averageScore, ArrayList<DriverMeter> driverMeterList)
    {
        mDriverMeterList = driverMeterList;
        final double safeScore = Double.valueOf(averageScore.get("safe"));
        final double ecoScore = Double.valueOf(averageScore.get("eco"));


        pbEco.setMax(100);
        pbSafe.setMax(100);

        pbEco.setProgress((int) ecoScore);
        pbSafe.setProgress((int) safeScore);


        tvEco.setText(String.valueOf(ecoScore));
        tvSafe.setText(String.valueOf(safeScore));

        finishRefresherIfNeeded();
    }

    @OnClick(R.id.tvEco)
    protected void clickDriverEco()
    {
        // Passes the current score list and ECO mode to the score screen; the transition override
        // must follow start() to animate that launch.
        DriverMeterScoreActivity_.intent(mActivity)
                .driverMeterList(mDriverMeterList)
                .driverScoreType(DriverMeter.DriverScoreType.ECO)
                .start();
        mActivity.overridePendingTransition(R.anim.lefttorightslide, R.anim.animhold);
    }

    @OnClick(R.id.tvSafe)
    protected void clickDriverSafe()
    {
        DriverMeterScoreActivity_.intent(mActivity)
                .driverMeterList(mDriverMeterList)
                .driverScoreType(DriverMeter.DriverScoreType.SAFE)
                .start();

        mActivity.overridePendingTransition(R.anim.lefttorightslide, R.anim.animhold);
    }

    @Override
    public void onInstantVehicleStateRequestFinished()
    {
        isVehicleInstanceStateLoadingFinished = true;
    }

    @Override
    public void onActivitySummaryRequestFinished()
    {
        isVehicleActivityLoadingFinished = true;
    }

    @Override
    public void onNewsRequestFinished()
    {
        isDashBoardNewsLoadingFinished = true;
    }

    /**
     * Lines are rebuilt from scratch each time, so a refresh does not add duplicate news lines.
     */
    @Override
    public void onNewsLoaded(List<String> news)
    {
        if (newsInterceptor != null && news != null)
        {
            // The news area holds one line per news item, in the server's order.
            ViewGroup newsArea = (ViewGroup) newsInterceptor;
            newsArea.removeAllViews();
            for (String item : news)
            {
                TextView tvNews = new TextView(mActivity);
                tvNews.setText(item);
                newsArea.addView(tvNews);
            }
        }

        finishRefresherIfNeeded();
    }

    @Override
    public void onViolationCountRequestFinished()
    {
        isViolationCountLoadingFinished = true;
    }

    @Override
    public void onStart()
    {
        mLocalBroadcastManager.registerReceiver(mSelectedItemReceiver, createIntentFilter());
        super.onStart();
    }

    @Override
    public void onStop()
    {
        mLocalBroadcastManager.unregisterReceiver(mSelectedItemReceiver);
        super.onStop();
    }

    @OnClick(R.id.notificationseeder)
    protected void clickNotifications()
    {
        NotificationsActivity_.intent(mActivity).start();
    }


    /**
     * Maps the tapped bar to a state code: moving 2, idle 1, stopped 0, and -2 if none match. It
     * switches to fleet tracking first, then broadcasts the state with zoom change off, so a
     * receiver there can pick it up.
     */
    @OnClick({R.id.pbIdle, R.id.pbMoving, R.id.pbStopped})
    protected void clickFilter(View view)
    {
        int fleetState = -2;
        switch (view.getId())
        {
            case R.id.pbMoving:
                fleetState = 2;
                break;
            case R.id.pbIdle:
                fleetState = 1;
                break;

            case R.id.pbStopped:
                fleetState = 0;
                break;
        }


        ((MainActivity) mActivity).openFleetTrackingFragment();

        Intent intent = new Intent("fleet_tracking_state");


        intent.putExtra("fleet_tracking_state", fleetState);
        intent.putExtra("CHANGE_ZOOM_POSITON", false);

        mLocalBroadcastManager.sendBroadcast(intent);

    }


    /**
     * Ends the spinner only when all four finish flags are true at the time of a data callback. It
     * then clears the flags so the next refresh round starts counting from zero.
     */
    private void finishRefresherIfNeeded()
    {
        if (refresher == null)
        {
            return;
        }

        if (isDashBoardNewsLoadingFinished && isVehicleActivityLoadingFinished && isVehicleInstanceStateLoadingFinished && isViolationCountLoadingFinished)
        {
            refresher.setRefreshing(false);
            resetRefreshingRequestsFlags();
        }

    }

    private void resetRefreshingRequestsFlags()
    {
        isDashBoardNewsLoadingFinished = false;
        isVehicleActivityLoadingFinished = false;
        isVehicleInstanceStateLoadingFinished = false;
        isViolationCountLoadingFinished = false;
    }

    private IntentFilter createIntentFilter()
    {
        return new IntentFilter("com.filoturk.action.selected_item_changed");
    }

    /**
     * Clears the flags first so finish callbacks from an earlier round cannot end this spinner. It
     * also asks for a fresh balance, which loadData alone does not do.
     */
    @Override
    public void onRefresh()
    {
        resetRefreshingRequestsFlags();
        mPresenter.loadDashboardBalanceUpdate(Prefs.getCompanyId(getContext()));
        loadData();
    }

    /**
     * Runs on the main thread, because stopGpsEvent changes the button image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGpsServiceEvent(Events.GpsServiceEvent event)
    {
        stopGpsEvent();
    }

    /**
     * Stops the service, clears the active flag so the button works again, and shows the yellow
     * idle icon.
     */
    private void stopGpsEvent()
    {
        GpsService.actionStopSendingGpsInfoToServer(mActivity);
        isClickedMedlineButton = false;
        btnEmergencyMedline.setImageDrawable(getResources().getDrawable(R.drawable.ambulansyellow));
    }

    /**
     * Sticky, so a permission result posted before this fragment registered is still received when
     * it registers in onResume.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetLocationPermissionEvent(Events.GetLocationPermissionEvent event)
    {
        if (event.permissionAllowed)
        {
            getLocationPermissionEvent();
        } else
        {

            showToast(getString(R.string.gps_disabled), Toast.LENGTH_LONG);

        }
    }

    private void getLocationPermissionEvent()
    {
    }

    /**
     * Asks the Play Services settings client whether high-accuracy updates, every 3000 ms and at
     * fastest 1500 ms, are possible. If the check fails with RESOLUTION_REQUIRED, it shows the
     * system dialog to change the settings, and the result goes to the activity with
     * REQUEST_CHECK_CODE. Other status codes are ignored.
     */
    private void turnGpsSettingsOn()
    {
        LocationRequest request = new LocationRequest()
                .setFastestInterval(1500)
                .setInterval(3000)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        builder = new LocationSettingsRequest.Builder()
                .addAllLocationRequests(Collections.singleton(request));

        //Tüm konum ayarları için görev talebi
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(mActivity).checkLocationSettings(builder.build());

        //Tüm konum ayarlarının eksiksiz olup olmadığını kontrol etme görev deseni
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>()
        {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task)
            {

                try
                {

                    // getResult throws ApiException when the settings do not meet the request;
                    // success needs no further action here.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    // Tüm konum ayarları, GPS'i açmak için mevcut


                } catch (ApiException exception)
                {
                    switch (exception.getStatusCode())
                    {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                            // Kullanıcıdan konum ayarlarını açmasını istiyoruz
                            try
                            {
                                ResolvableApiException resolvable = (ResolvableApiException) exception;

                                resolvable.startResolutionForResult(mActivity, REQUEST_CHECK_CODE);
                            } catch (IntentSender.SendIntentException e)
                            {
                                // Sorun giderilemiyor.Ignore output.
                                e.printStackTrace();
                            } catch (ClassCastException e)
                            {
                            }
                            break;

                    }
                }
            }
        });
    }

}
