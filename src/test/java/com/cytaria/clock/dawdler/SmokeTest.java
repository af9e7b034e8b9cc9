package com.cytaria.clock.dawdler;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.cytaria.clock.dawdler.lrapp.LRMyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void applicationStarts() {
        assertEquals(RuntimeEnvironment.getApplication(), LRMyApplication.CONTEXT);
    }
}
