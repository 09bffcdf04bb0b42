/*
 * Drives the mastery report on a short Robolectric screen. Answers for the seed user are written
 * straight into the server's store before the report is opened, and openReport then signs in and
 * reaches the report through the drawer. Helpers read row text, the sticky header and the alert
 * raised by the e-mail icon. The first test follows the report into its summary screen and the
 * Practice path into create-your-own. The second test checks a refused e-mail, then feeds a
 * hand-built result containing a null entry through the fragment's private loader by reflection.
 */
package com.zalrarix.rre.skillreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.Host;
import com.zalrarix.rre.R;
import com.zalrarix.rre.ServerTest;
import com.zalrarix.rre.dashboard.DataModel;
import com.zalrarix.rre.dashboard.skillreport.LearningObjective;
import com.zalrarix.rre.dashboard.skillreport.SKillSummaryActivity;
import com.zalrarix.rre.dashboard.skillreport.SkillReportBean;
import com.zalrarix.rre.dashboard.skillreport.SkillReportFragment;
import com.zalrarix.rre.dashboard.skillreport.SkillReportResult;
import com.zalrarix.rre.startpractice.CreateYourOwnQuizFragment;
import com.zalrarix.rre.stickyheader.StickyHeaderItemDecorator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;

import stubserver.Store;

/** The mastery report from the drawer, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h380dp") // a short screen, so that the second chapter can scroll up to the top
public class SkillReportTest extends ServerTest {
    /**
     * Seed credentials used by every sign-in; answer() also looks the user up by this e-mail, and
     * it appears inside the expected e-mail message.
     */
    static final String ALEX = "alex.morgan@example.com", PW = "Practice#1";

    /** Records an answer of the seed user, as the quiz screens would have. */
    void answer(long qid, boolean right) {
        // The lookup and the record run under the store's monitor, the same lock other tests take
        // before changing the store.
        Store st = server.store();
        synchronized (st) {
            Store.Question q = st.question(qid);
            // A right answer picks the first correct encoded id; a wrong one picks the first
            // choice not marked correct, and get() throws if the question has none.
            String pick = right ? st.correctEncIds(q).iterator().next() : q.choices.stream().filter(c -> !c.correct).findFirst().get().enc;
            // Records exactly one picked choice for the seed user; the remaining arguments are the
            // same for every call.
            st.record(st.userByEmail(ALEX), q, null, null, Collections.singletonList(pick), 40, false);
        }
    }

    /** Signs in and opens the mastery report from the drawer; returns its list once it holds rows rows. */
    static RecyclerView openReport(int rows) {
        // Cast to AppCompatActivity because the support fragment manager is needed below.
        AppCompatActivity dash = (AppCompatActivity) Host.signIn(ALEX, PW);
        ListView lv = Host.view(dash, R.id.left_drawer);
        // Every drawer entry is scanned and any whose name matches is clicked; if none matches,
        // the unasserted wait below times out and the next line fails instead.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if ("Mastery Report".equals(((DataModel) lv.getAdapter().getItem(i)).name)) lv.performItemClick(null, i, i);
        }
        Host.waitFor(() -> dash.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SkillReportFragment, 3000);
        RecyclerView rv = dash.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.recycler_view);
        // Waits for both the expected row count and at least one laid-out child, because the
        // helpers read bound view holders and an adapter count alone does not mean rows exist.
        assertTrue(Host.waitFor(() -> rv.getAdapter().getItemCount() == rows && rv.getChildCount() > 0, 8000));
        return rv;
    }

    /** Scrolls the list by dy, draws it, and returns the text of the sticky header drawn over it. */
    static String sticky(RecyclerView rv, int dy) throws Exception {
        // scrollBy is relative, so successive calls add up: the offsets 0, 150 and 140 in the
        // first test leave the list at 0, 150 and 290.
        rv.scrollBy(0, dy);
        // Drawing onto an off-screen bitmap runs the list's item decorations, letting the sticky
        // decorator settle its header for the new scroll position before the field is read.
        rv.draw(new Canvas(Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888)));
        // Reads the decorator's private header holder by reflection; this assumes the sticky
        // decorator is item decoration 0 and that its header view is a TextView.
        Field f = StickyHeaderItemDecorator.class.getDeclaredField("header");
        f.setAccessible(true);
        return ((TextView) ((RecyclerView.ViewHolder) f.get(rv.getItemDecorationAt(0))).itemView).getText().toString();
    }

    /** Taps the e-mail icon and returns the message of the alert that answers (closing it). */
    static String email(Activity dash) {
        Host.click(dash, R.id.ivEmail);
        // One-element array so the lambda can hand back the found dialog, since captured locals
        // must be effectively final.
        AlertDialog[] shown = new AlertDialog[1];
        assertTrue(Host.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // ProgressDialog is a subclass of AlertDialog, so it is excluded to skip the
                // loading spinner; if several alerts are showing, the last one in the list wins.
                if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) shown[0] = (AlertDialog) d;
            }
            return shown[0] != null;
        }, 5000));
        // Dismissed first so a later call does not find this alert still showing; the shadow still
        // returns its message afterwards.
        shown[0].dismiss();
        return shadowOf(shown[0]).getMessage().toString();
    }

    /**
     * Throws a NullPointerException if position pos is not currently laid out, so callers scroll
     * or wait first.
     */
    static String rowText(RecyclerView rv, int pos, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void masteryReportPractiseEmailSummary() throws Exception {
        // One right and one wrong answer give the "50% (1/2)" expected for Cardiac physiology;
        // together with the third answer, two of the four objectives count as practised in the
        // e-mail.
        answer(1001, true);
        answer(1002, false);
        answer(1007, true);
        // The assertions treat position 0 as a chapter header and positions 1, 2 and 4 as
        // objective rows.
        RecyclerView rv = openReport(6);
        Activity dash = (Activity) rv.getContext();
        assertEquals("Cardiovascular", rowText(rv, 0, R.id.text_view));
        assertEquals("Cardiac physiology", rowText(rv, 1, R.id.tv_subtitle));
        assertEquals("50% (1/2)", rowText(rv, 1, R.id.tvPerformance));
        assertEquals("0% (0/0)", rowText(rv, 2, R.id.tvPerformance));
        // The header of the section in view stays at the top while its rows scroll under it.
        assertEquals("Cardiovascular", sticky(rv, 0));
        // At 150 the first chapter's header still sticks; at a total of 290 the Renal chapter's
        // header has taken the top.
        assertEquals("Cardiovascular", sticky(rv, 150));
        assertEquals("Renal", sticky(rv, 140));

        // E-mail: the server's message.
        assertEquals("Your Step 1 Review mastery report (2 of 4 objectives practised) has been sent to " + ALEX + ".", email(dash));

        // Summary screen: mastery per objective.
        Host.click(dash, R.id.ivSummary);
        Activity sum = Host.next(3000);
        assertTrue(sum instanceof SKillSummaryActivity);
        RecyclerView list = Host.view(sum, R.id.recycler_view);
        // Four rows, matching the four objectives named in the e-mail message.
        assertTrue(Host.waitFor(() -> list.getChildCount() == 4, 5000));
        assertEquals("Cardiac physiology", rowText(list, 0, R.id.tvTopicname));
        assertEquals("25%", rowText(list, 0, R.id.tvPercentage));
        assertEquals("33%", rowText(list, 2, R.id.tvPercentage));
        Host.click(sum, R.id.ivBackArrow);
        assertTrue(sum.isFinishing());

        // A row expands; its Practice button opens create-your-own preset to that objective.
        int renal = 4;
        // Position 4 is the Renal physiology row; it is scrolled into view first so that its view
        // holder exists.
        rv.scrollToPosition(renal);
        Host.waitFor(() -> rv.findViewHolderForAdapterPosition(renal) != null, 2000);
        View row = rv.findViewHolderForAdapterPosition(renal).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.llPractice).getVisibility());
        row.findViewById(R.id.llParentView).performClick();
        // The holder is fetched again on each poll rather than reusing the row found above.
        assertTrue(Host.waitFor(() -> rv.findViewHolderForAdapterPosition(renal).itemView.findViewById(R.id.llPractice).getVisibility() == View.VISIBLE, 2000));
        rv.findViewHolderForAdapterPosition(renal).itemView.findViewById(R.id.llPractice).performClick();
        AppCompatActivity quiz = (AppCompatActivity) Host.next(3000);
        assertEquals("skillReport", quiz.getIntent().getStringExtra("comingFrom"));
        // The objective id arrives as a string extra, 21 for this row, next to comingFrom set to
        // skillReport.
        assertEquals("21", quiz.getIntent().getStringExtra("objectivesId"));
        assertTrue(Host.waitFor(() -> quiz.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CreateYourOwnQuizFragment, 8000));
        TextView selected = Host.view(quiz, R.id.btnSlected), count = Host.view(quiz, R.id.tvNoOfQuestions);
        assertTrue(Host.waitFor(() -> "1 Selected".equals(selected.getText().toString()), 8000));
        assertEquals("2", count.getText().toString()); // unanswered questions of Renal physiology
    }

    static SkillReportBean skill(String name, int objectives) {
        SkillReportBean b = new SkillReportBean();
        b.setName(name);
        for (int i = 0; i < objectives; i++) {
            LearningObjective lo = new LearningObjective();
            lo.setLo_name(name + " " + i);
            lo.setPerformance_percentage("0");
            b.getLearning_Objectives().add(lo);
        }
        return b;
    }

    /**
     * With nothing practised the e-mail is refused with the server's reason; a null entry in the
     * report's result must not shift the sticky header text of the sections after it.
     */
    @Test
    public void refusedEmailAndNullSkillEntry() throws Exception {
        RecyclerView rv = openReport(6);
        assertEquals("You have not practised any objective of Step 1 Review yet.", email((Activity) rv.getContext()));
        SkillReportResult r = new SkillReportResult();
        // Three non-null skills with 2, 2 and 1 objectives give 3 headers plus 5 rows, the 8 items
        // awaited below; the null entry adds no row.
        r.setSkillReportsBeans(Arrays.asList(skill("Cardiovascular", 2), null, skill("Renal", 2), skill("Neurology", 1)));
        Fragment f = ((AppCompatActivity) rv.getContext()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The loader is private, so it is invoked reflectively on the live fragment to hand it the
        // built result directly.
        Method load = SkillReportFragment.class.getDeclaredMethod("loadRecyclerViewWithData", SkillReportResult.class);
        load.setAccessible(true);
        load.invoke(f, r);
        assertTrue(Host.waitFor(() -> rv.getChildCount() > 0 && rv.getAdapter().getItemCount() == 8, 2000));
        assertEquals("Cardiovascular", sticky(rv, 0));
        // A scroll of 290 from the top reaches the Renal section; if the null entry had shifted
        // the header texts, a different name would be read here.
        assertEquals("Renal", sticky(rv, 290));
    }
}
