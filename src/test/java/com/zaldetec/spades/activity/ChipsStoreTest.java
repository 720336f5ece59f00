/*
 * Opens the chips store under Robolectric, runs a second of clock and checks the first price and
 * day amount shown. Tapping that price while no billing products are loaded must put the store's
 * google_err string in a dialog.
 */
package com.zaldetec.spades.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zaldetec.spades.AppTest;
import com.zaldetec.spades.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChipsStoreTest extends AppTest {

    @Test
    public void showsPricesAndAnswersATapWithNoProductsWithTheError() {
        ChipsStore store = Robolectric.buildActivity(ChipsStore.class).setup().get();
        wait(1000);
        TextView price = store.findViewById(R.id.chip_txt1);
        assertEquals("$10.99", price.getText().toString());
        assertEquals("1,300,000", ((TextView) store.findViewById(R.id.day_txt1)).getText().toString());
        price.performClick();
        assertTrue(dialogText().contains(store.getString(R.string.google_err)));
    }
}
