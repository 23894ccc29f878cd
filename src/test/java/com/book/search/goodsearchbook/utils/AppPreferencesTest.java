package com.book.search.goodsearchbook.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void searchHistoryMovesRepeatedWordToFrontAndKeepsFifteen() {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.clearSearchWords();
        for (int i = 0; i < 20; i++) {
            prefs.addSearchWord("word" + i);
        }
        List<String> words = prefs.getSearchWords();
        assertEquals(15, words.size());
        assertEquals("word19", words.get(0));
        assertEquals("word5", words.get(14));

        prefs.addSearchWord("word10");
        words = prefs.getSearchWords();
        assertEquals(15, words.size());
        assertEquals("word10", words.get(0));
        assertEquals("word19", words.get(1));
        assertEquals(1, java.util.Collections.frequency(words, "word10"));
    }
}
