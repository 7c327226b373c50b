/*
 * Checks the report screen and its adapter against rows saved through DatabaseHandler: each row
 * shows a network label, country, a date or count and a word rating of its revenue, with
 * impression and click totals below the list and the up button closing the screen.
 */
package com.renrerix.colorshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void reportScreenListsEveryRowWithTotalsAndUpCloses() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.initialize();
        db.saveAction("AppLovin", "Impression", 0.06, "US");
        db.saveAction("Unity", "Impression", 0.02, "DE");
        db.saveAction("Unity", "Click", 0.005, "DE");

        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        assertEquals("Report", activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Three events saved today show as three rows, and a row from a single event puts today's
        // date in the count field.
        assertEquals(3, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Leadbolt", text(first, R.id.textViewNetwork));
        assertEquals("US", text(first, R.id.textViewCountry));
        assertEquals(new SimpleDateFormat("dd/MM/yy").format(new Date()), text(first, R.id.textViewCount));
        // The first row holds the 0.06 impression, whose owner share is 0.042 and is rated
        // Excellent; the third row, the 0.005 click, is rated Bad.
        assertEquals("Excellent", text(first, R.id.textViewRevenue));
        assertEquals("Bad", text(list.getChildAt(2), R.id.textViewRevenue));
        assertEquals("Impression: 2", text(activity.getWindow().getDecorView(), R.id.textViewTotalImpression));
        assertEquals("Click: 1", text(activity.getWindow().getDecorView(), R.id.textViewTotalClick));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void groupedRowShowsCountAndRatesRevenuePerEvent() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.initialize();
        for (int i = 0; i < 20; i++) {
            DatabaseHandlerTest.insert(db, "AD_REPORT", 20260101, "AdColony", "Impression", 0.025);
        }
        // Twenty equal rows on one day group into one, so with the flag false the count field
        // shows 20 and the total 20 × 0.025 = 0.5 is rated per event, 0.025, as Very Good.
        ReportAdapter adapter = new ReportAdapter(RuntimeEnvironment.getApplication(), db.getReport(20260101, 20260101), false);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("AdRoll", text(holder.itemView, R.id.textViewNetwork));
        assertEquals("20", text(holder.itemView, R.id.textViewCount));
        assertEquals("Very Good", text(holder.itemView, R.id.textViewRevenue));
    }

    @Test
    public void amountsHaveThreeDecimals() {
        // The locale is fixed to US so the decimal separator is a point; both classes format to
        // three decimals.
        Locale.setDefault(Locale.US);
        assertEquals("2.500", ReportActivity.amount(2.5));
        assertEquals("2.500", ReportAdapter.amount(2.5));
    }
}
