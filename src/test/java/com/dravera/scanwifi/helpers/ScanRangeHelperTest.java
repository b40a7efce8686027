/*
 * Checks the order in which the scan range lists host addresses, which depends on whether the
 * router address is one of the hosts.
 */
package com.dravera.scanwifi.helpers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class ScanRangeHelperTest {

    @Test
    public void walksOutwardFromARouterInsideTheRange() throws Exception {
        ScanRangeHelper range = new ScanRangeHelper("127.0.0.3", "255.255.255.248");
        assertEquals(Arrays.asList("127.0.0.1", "127.0.0.4", "127.0.0.3", "127.0.0.5", "127.0.0.2", "127.0.0.6"),
                range.getAllIpAddresses());
        assertEquals("127.0.0.1", range.getStartIP());
        assertEquals("127.0.0.6", range.getEndIp());
    }

    @Test
    public void listsInOrderWhenTheRouterIsOutsideTheRange() throws Exception {
        assertEquals(Arrays.asList("127.0.0.1", "127.0.0.2"),
                new ScanRangeHelper("127.0.0.0", "255.255.255.252").getAllIpAddresses());
    }
}
