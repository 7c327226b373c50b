/*
 * Lists the stored ad records from DatabaseHandler.getReport in a vertical RecyclerView, using
 * ReportAdapter in detail mode. Above the list it shows how many records are impressions and how
 * many are clicks. The list is read once in onCreate and not reloaded afterward.
 */
package com.renrerix.colorshooter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ReportActivity extends AppCompatActivity {
    private ArrayList<DatabaseHandler.ADS> list = new ArrayList<>();
    private DatabaseHandler databaseHandler;
    private RecyclerView recyclerView;
    private TextView textViewTotalImpression, textViewTotalClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Report");
        getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        recyclerView = findViewById(R.id.recyclerView);

        textViewTotalImpression = findViewById(R.id.textViewTotalImpression);
        textViewTotalClick = findViewById(R.id.textViewTotalClick);

        databaseHandler = new DatabaseHandler(this);
        list = databaseHandler.getReport();

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // Passing true selects the detail layout, whose count column shows each record's date
        // instead of its count.
        recyclerView.setAdapter(new ReportAdapter(this, list, true));

        // Tallies rows, not their COUNT fields. A row whose TYPE equals "Impression" ignoring case
        // counts as one impression, and every other row, whatever its type, counts as one click.
        int impressions = 0, clicks = 0;
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).TYPE.equalsIgnoreCase("Impression")) {
                impressions++;
            } else {
                clicks++;
            }
        }
        textViewTotalImpression.setText("Impression: " + String.valueOf(impressions));
        textViewTotalClick.setText("Click: " + String.valueOf(clicks));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always reports the item as handled; the Up arrow (android.R.id.home) acts like Back.
        super.onOptionsItemSelected(item);
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return result;
    }

    /**
     * Formats with at least one integer digit and exactly three decimals, using the default
     * locale's separator. For example, 2.0 becomes "2.000" and 12.3456 becomes "12.346".
     */
    public static String amount(Double amount) {
        DecimalFormat formatter = new DecimalFormat("#####0.000");
        return formatter.format(amount);
    }
}
