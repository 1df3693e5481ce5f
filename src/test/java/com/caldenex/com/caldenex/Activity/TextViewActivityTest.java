/*
 * Builds TextViewActivity with a "data" extra used as the title and a "type" extra of "1". It
 * checks that the title shows that extra and that the content holds the agreement text, found by
 * the phrase "协议生效".
 */
package com.caldenex.com.caldenex.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.caldenex.com.caldenex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextViewActivityTest {
    @Test
    public void typeOneShowsTheUserAgreementUnderTheGivenTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextViewActivity.class)
                .putExtra("data", "用户协议").putExtra("type", "1");
        TextViewActivity a = Robolectric.buildActivity(TextViewActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) a.findViewById(R.id.title)).getText().toString());
        String text = ((TextView) a.findViewById(R.id.content)).getText().toString();
        // The whole content is the assertion message, so a failure prints what the page actually
        // showed.
        assertTrue(text, text.contains("协议生效"));
    }
}
