package com.book.search.goodsearchbook.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TimeFormatUtilsTest {

    @Test
    public void readingTimesCarryWholeUnitsAndKeepZeroParts() {
        assertEquals("00:1:0", TimeFormatUtils.formatClock(60));
        assertEquals("1:00:0", TimeFormatUtils.formatClock(3600));
        assertEquals("1:0:5", TimeFormatUtils.formatDuration(3605));
        assertEquals("25:1:1", TimeFormatUtils.formatDuration(90061));
    }

    @Test
    public void wordCountsTakeTheirUnit() {
        assertEquals("999字", TimeFormatUtils.formatCount(999));
        assertEquals("5.00千字", TimeFormatUtils.formatCount(5000));
        assertEquals("2.50万字", TimeFormatUtils.formatCount(25000));
    }
}
