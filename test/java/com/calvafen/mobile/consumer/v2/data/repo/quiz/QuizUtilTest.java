package com.calvafen.mobile.consumer.v2.data.repo.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuizUtilTest {

    @Test
    public void customTextIsKeptPerQuestionAndOnlyReplacedByNonEmptyText() {
        QuizRequestResponse quiz = new QuizRequestResponse();
        quiz.addQuizQuestion("q1", new Question("q1", new ArrayList<Answer>(), "first"));
        quiz.addQuizQuestion("q1", new Question("q1", new ArrayList<Answer>(), ""));
        assertTrue(QuizUtil.isCustomTextAvailable("q1", quiz));
        assertEquals("first", QuizUtil.getCustomText("q1", quiz));

        quiz.addQuizQuestion("q1", new Question("q1", new ArrayList<Answer>(), "second"));
        assertEquals("second", QuizUtil.getCustomText("q1", quiz));

        assertFalse(QuizUtil.isCustomTextAvailable("q2", quiz));
        assertEquals("", QuizUtil.getCustomText("q2", quiz));
        assertEquals("", QuizUtil.getCustomText("q1", null));
    }
}
