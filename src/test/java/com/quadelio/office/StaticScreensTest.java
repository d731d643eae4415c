/*
 * Builds each static screen and checks the visible texts gathered from its decor view. It checks
 * the price screen's first text and a register label. It also checks the question list, whose ten
 * rows must each show exactly their question and then their answer from QuestionActivity's arrays.
 */
package com.quadelio.office;

import android.app.Activity;
import android.view.ViewGroup;

import com.quadelio.office.activity.PriceActivity;
import com.quadelio.office.activity.QuestionActivity;
import com.quadelio.office.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 17: price, questions and register screens start and show their content. */
@RunWith(AppTestRunner.class)
public class StaticScreensTest {

    /**
     * Sets up a fresh activity of the given class and returns its visible non-empty texts in
     * layout order.
     */
    private static List<String> texts(Class<? extends Activity> screen) {
        return TestSupport.texts(Robolectric.buildActivity(screen).setup().get().getWindow().getDecorView());
    }

    @Test
    public void showTheirContent() {
        // get(0) needs at least one visible text; an empty screen throws IndexOutOfBoundsException
        // instead of failing the assertion.
        assertTrue(texts(PriceActivity.class).get(0).startsWith("价格说明"));
        assertTrue(texts(RegisterActivity.class).contains("注册"));

        QuestionActivity q = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        ViewGroup list = q.mQuestionLayout;
        assertEquals(10, list.getChildCount());
        for (int i = 0; i < 10; i++) {
            List<String> item = TestSupport.texts(list.getChildAt(i));
            // Each row must hold exactly two visible texts, question then answer; any extra
            // visible label in a row breaks the equality.
            assertEquals(Arrays.asList(QuestionActivity.questionArr[i], QuestionActivity.answerArr[i]), item);
        }
        // Pins the first question literally, so a changed array that the loop would still accept
        // is caught.
        assertEquals("Q：需要使用什么账号登录?", TestSupport.texts(list.getChildAt(0)).get(0));
    }
}
