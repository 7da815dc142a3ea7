package androidx.tracing;

import android.animation.StateListAnimator;
import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewOutlineProvider;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.measurement.AppMeasurementJobService;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.card.MaterialCardView;

/**
 * Each method wraps one framework call that older Android releases lack. Callers must check
 * Build.VERSION.SDK_INT first, since these methods do no version checks.
 */
public final class ApiModelOutline {
    public static StateListAnimator m(AppBarLayout appBarLayout) {
        return appBarLayout.getStateListAnimator();
    }

    public static Context m(JobInfoSchedulerService jobInfoSchedulerService) {
        return jobInfoSchedulerService.getApplicationContext();
    }

    public static Drawable m_2(AppBarLayout appBarLayout) {
        return appBarLayout.getForeground();
    }

    public static ViewOutlineProvider m_3(AppBarLayout appBarLayout) {
        return appBarLayout.getOutlineProvider();
    }

    /**
     * The boolean asks JobScheduler to reschedule the job; false means the work is done.
     */
    public static void m(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters, boolean z) {
        jobInfoSchedulerService.jobFinished(jobParameters, z);
    }

    public static void m(AppMeasurementJobService appMeasurementJobService, JobParameters jobParameters, boolean z) {
        appMeasurementJobService.jobFinished(jobParameters, z);
    }

    /**
     * setKeyboardNavigationCluster needs API 26.
     */
    public static void m(AppBarLayout appBarLayout, boolean z) {
        appBarLayout.setKeyboardNavigationCluster(z);
    }

    /**
     * The outline shadow color setters need API 28; the int is an ARGB color.
     */
    public static void m(BottomAppBar bottomAppBar, int i) {
        bottomAppBar.setOutlineAmbientShadowColor(i);
    }

    public static void m(MaterialCardView materialCardView, boolean z) {
        materialCardView.setClipToOutline(z);
    }

    public static void m$1(AppBarLayout appBarLayout, boolean z) {
        appBarLayout.setTouchscreenBlocksFocus(z);
    }

    public static void m$1(BottomAppBar bottomAppBar, int i) {
        bottomAppBar.setOutlineSpotShadowColor(i);
    }
}
