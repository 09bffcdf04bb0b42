package com.zalrarix.rre.reports;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.zalrarix.rre.Host;
import com.zalrarix.rre.R;
import com.zalrarix.rre.dashboard.DataModel;
import com.zalrarix.rre.dashboard.proficencyreport.ProficencyReportFragment;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import stubserver.RreServer;
import stubserver.Store;

/** Steps the report tests share: the user's quiz history, the drawer, bar taps and alerts. */
final class Reports {
    static final String ALEX = "alex.morgan@example.com", PW = "Practice#1";

    private Reports() {}

    /**
     * The individual user's practice so far, recorded as the quiz screens would have: Practice
     * Quiz 1 (5 questions: right, wrong, right, skipped, right), Adaptive Practice 2 (right,
     * part-right, wrong, right, wrong) and Practice Quiz 3, started (1 of 3 answered, right).
     */
    static void history(RreServer s) {
        long[][] qs = {{1001, 1002, 1004, 1007, 1010}, {1003, 1005, 1008, 1011, 1012}, {1006, 1009, 1001}};
        int[][][] picks = {{{1}, {3}, {1}, {}, {1}}, {{1}, {1, 2}, {2}, {1, 2, 3}, {1}}, {{1}}};
        String[] modes = {"0", "3", "0"};
        Store st = s.store();
        synchronized (st) {
            Store.User u = st.userByEmail(ALEX);
            long t = System.currentTimeMillis() - 3 * Store.DAY;
            for (int z = 0; z < 3; z++) {
                List<Store.Question> list = new ArrayList<>();
                for (long id : qs[z]) list.add(st.question(id));
                Store.Quiz quiz = st.newQuiz(u, st.course(243), modes[z], 0, list);
                for (int i = 0; i < picks[z].length; i++) {
                    List<String> chosen = new ArrayList<>();
                    for (int k : picks[z][i]) chosen.add(list.get(i).choices.get(k - 1).enc);
                    st.record(u, list.get(i), quiz.id, null, chosen, 40 + i, false).time = t += 60_000;
                }
                quiz.finished = picks[z].length == qs[z].length;
            }
        }
    }

    /** Taps the drawer row with this label (opening My Reports first) and returns the fragment it shows. */
    static Fragment drawer(AppCompatActivity dash, String label, Class<? extends Fragment> type) {
        ListView lv = Host.view(dash, R.id.left_drawer);
        if (!row(lv, label) && row(lv, "My Reports")) row(lv, label);
        Host.waitFor(() -> type.isInstance(dash.getSupportFragmentManager().findFragmentById(R.id.content_frame)), 3000);
        return dash.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The course performance report from the drawer, once its chapter bars are in. */
    static BarChart chapterBars(AppCompatActivity dash) {
        BarChart bars = in(drawer(dash, "Course Performance Report", ProficencyReportFragment.class), R.id.bcCategories);
        assertTrue(Host.waitFor(() -> bars.getData() != null, 8000));
        return bars;
    }

    private static boolean row(ListView lv, String label) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (label.equals(((DataModel) lv.getAdapter().getItem(i)).name)) {
                lv.performItemClick(null, i, i);
                Host.waitFor(() -> false, 50);
                return true;
            }
        }
        return false;
    }

    /** A finger tap on bar x of the chart as drawn, just above the x axis (inside the bar). */
    static void tapBar(BarChart chart, float x) throws Exception {
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        Method m = BarLineChartBase.class.getDeclaredMethod("toPixels", float.class, float.class);
        m.setAccessible(true);
        PointF p = (PointF) m.invoke(chart, x, 0f);
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y - 2, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y - 2, 0));
        Host.waitFor(() -> false, 100);
    }

    /** Waits until the app's loading dialog is gone: every request it started has been answered. */
    static void settle() {
        Host.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing(), 8000);
    }

    /** The message of the alert the app shows, after dismissing it. */
    static String alert() {
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof AlertDialog
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog) && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 8000);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String msg = shadowOf(d).getMessage().toString();
        d.dismiss();
        return msg;
    }

    /** Question text of card i, bound as the list would show it. */
    @SuppressWarnings("unchecked")
    static String card(RecyclerView rv, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return ((TextView) h.itemView.findViewById(R.id.tvQuestionDesc)).getText().toString();
    }

    static <T extends View> T in(Fragment f, int id) {
        return f.getView().findViewById(id);
    }
}
