/*
 * Shows one list view whose adapter and click handler are swapped between two modes: the category
 * names, and the quotes of a chosen category. showingQuotes records which mode is on, so that back
 * either returns to the categories or leaves the screen. Categories and quote arrays are matched
 * by index: the n-th entry of quote_lists is the resource id of the string array for the n-th
 * category.
 */
package com.brivotro.write_nepali_text_on_photoes.Quotes;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivotro.write_nepali_text_on_photoes.R;

/**
 * Lists the quote categories, then the quotes of the one tapped. A picked quote is returned as
 * "editTextValue" with RESULT_OK. Back from the quotes returns to the categories.
 */
public class QuotesCategory extends AppCompatActivity {

    private ListView listView;
    /**
     * Set by showCategories and showQuotes, and read only by onBackPressed.
     */
    private boolean showingQuotes;

    private void showCategories() {
        showingQuotes = false;
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.quote_categories)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showQuotes(position);
            }
        });
    }

    /**
     * category is a row index of quote_categories and picks the array id at the same index of
     * quote_lists, so tapping the third row, index 2, reads the third entry. The TypedArray must
     * be recycled after reading, which is why the quotes are read out before it is released.
     */
    private void showQuotes(int category) {
        showingQuotes = true;
        TypedArray quoteLists = getResources().obtainTypedArray(R.array.quote_lists);
        final String[] quotes = getResources().getStringArray(quoteLists.getResourceId(category, 0));
        quoteLists.recycle();
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, quotes));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller reads the picked quote from this extra when the result is RESULT_OK.
                setResult(RESULT_OK, new Intent().putExtra("editTextValue", quotes[position]));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (showingQuotes) {
            showCategories();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        showCategories();
    }
}
