package com.velrodex.easy.easyim;

import com.velrodex.easy.easyim.main.reminder.ReminderSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReminderRuleTest {
    @Test
    public void unreadCountIsCappedAt99() {
        assertEquals(99, ReminderSettings.unreadMessageShowRule(150));
        assertEquals(7, ReminderSettings.unreadMessageShowRule(7));
    }
}
