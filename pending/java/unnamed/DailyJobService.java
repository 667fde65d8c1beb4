package unnamed;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Job service that creates a log request in a background task and hands it to the shared
 * state's handler.
 */
@TargetApi(21)
public class DailyJobService extends JobService {
    /**
     * Static, so these are shared by every instance of the service.
     */
    public static JobScheduler jobScheduler;
    public static LogClient logClient;

    //A reference to the Job, so we can stop it if necessary.
    public JobTask currentJob;

    private class JobTask extends Task
    {
        public JobParameters params;

        public JobTask(JobParameters params) {
            this.params=params;
        }

        @Override
        public Object runTask() {
            try {
                DispatchUtil.prepare();
                // Uses LogClient.getDefault() when no client has been set.
                LogClient.Request logRequest = (getLogClient() != null
                        ? getLogClient() : LogClient.getDefault()).createRequest(
                        1, null, String.valueOf(76), getChannelName());
                // If the task was cancelled after the request was made, the request is dropped and
                // the job is finished below.
                if (!isCancelled()) {
                    // The job is finished by the posted runnable once the request is handled.
                    JobServiceState jobState = getState(DailyJobService.this);
                    Runnable onDone = () -> DailyJobService.this.jobFinished(params, false);
                    jobState.handler.post(jobState.new RequestRunnable(logRequest, onDone));
                    return null;
                }
            } catch (IOException e) {
                // The job is finished below without a request.
            } catch (Throwable e) {
                // Any other failure still finishes the job before it is rethrown, so jobFinished
                // runs on every path except the posted one.
                DailyJobService.this.jobFinished(params, false);
                throw e;
            }
            DailyJobService.this.jobFinished(params, false);
            return null;
        }
    }

    public JobServiceState state;

    @Override
    public void onCreate() {
        super.onCreate();

        DispatchUtil.init(getApplicationContext());

        // Every service instance shares this one JobServiceState.
        if (JobServiceState.instance == null) {
            JobServiceState.instance = new JobServiceState();
        }
        state = JobServiceState.instance;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        currentJob = new JobTask(params);
        currentJob.executeOn(JobCallback.defaultExecutor);
        // True tells the system the work continues on the background task and the job stays active
        // until jobFinished is called.
        return true;
    }

    /**
     * Cancels the running task, if any.
     *
     * @param params A JobParameters object describing the job that was started.
     * @return false, so the job is not rescheduled.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        if (currentJob != null) {
            currentJob.cancel(true);
            currentJob = null;
        }

        return false;
    }

    public static LogClient getLogClient() {
        return logClient;
    }

    public static JobServiceState getState(DailyJobService instance) {
        return instance.state;
    }

    /**
     * 24 h × 3600 s × 1000 = 86,400,000 ms.
     */
    public static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    public static String getChannelName() {
        return "stable";
    }
}
