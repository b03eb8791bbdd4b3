package com.crm.hds1.loopme.Utils;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Schedules NetworkSchedulerService through JobScheduler and keeps it started only while this
 * activity is visible.
 */
public class NetworkConnectionActivity extends AppCompatActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Schedule the job as soon as the activity is created so that the Broadcast Receiver is registered.
        scheduleJob();
    }

    /*
     * Schedule the connectivity receiver with JobScheduler.
     */
    private void scheduleJob() {
        // Job id 0: scheduling again with the same id replaces the pending job. The override
        // deadline of 2000 ms lets it run even when charging is not met. setPersisted needs the
        // RECEIVE_BOOT_COMPLETED permission.
        JobInfo myJob = new JobInfo.Builder(0, new ComponentName(this, NetworkSchedulerService.class))
                .setRequiresCharging(true)
                .setMinimumLatency(1000)
                .setOverrideDeadline(2000)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .build();

        JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(myJob);
    }

    @Override
    protected void onStop() {
        // Stop the service started in onStart().
        stopService(new Intent(this, NetworkSchedulerService.class));
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start service.
        Intent startServiceIntent = new Intent(this, NetworkSchedulerService.class);
        startService(startServiceIntent);
    }

}
