/*
 * Builds the list of address strings to probe in the inherited scan range, converting long values
 * to dotted strings with IpTranslator. If the router lies inside the range, the list starts at the
 * range start and then alternates above and below the router.
 */
package com.dravera.scanwifi.helpers;

import io.evercam.network.discovery.IpTranslator;
import io.evercam.network.discovery.ScanRange;

import java.util.ArrayList;

public class ScanRangeHelper extends ScanRange{
	
    /**
     * Direction flag: 2 adds the next address above the router, 1 the next at or below it, and
     * each add flips it.
     */
    private int pt_move = 2;

    public ScanRangeHelper(String routerIp, String subnetMask) throws Exception {
        super(routerIp, subnetMask);
    }

    public ArrayList<String> getAllIpAddresses(){
        ArrayList<String> allIpAddresses = new ArrayList<>();
        long routerIp = getRouterIp();
        long scanStart = getScanStart();
        long scanEnd = getScanEnd();

        // Router outside the range: plain ascending list, start to end inclusive.
        if(routerIp > scanEnd || routerIp < scanStart)
        {
            for (long i = scanStart; i <= scanEnd; i++) {
                allIpAddresses.add(IpTranslator.getIpFromLongUnsigned(i));
            }
        }
        else {
            // Walk outward from the router address, alternating between addresses above and below it
            allIpAddresses.add(IpTranslator.getIpFromLongUnsigned(scanStart));
            long counter = size()-1;
            // pt starts at the router and moves down, next starts one above and moves up; e.g.
            // router 5, range 1..8 begins 1, 6, 5, 7, 4, 8, 3, 2.
            long pt = routerIp;
            long next = routerIp +1;
            for (int i = 0; i < counter; i++) {
                // Once one side is used up, the flag is forced toward the other side.
                if (pt <= scanStart)
                    pt_move = 2;

                else if (next> scanEnd)
                    pt_move = 1;

                if (pt_move == 1) {
                    allIpAddresses.add(IpTranslator.getIpFromLongUnsigned(pt));
                    pt--;
                    pt_move = 2;

                } else if (pt_move == 2) {
                    allIpAddresses.add(IpTranslator.getIpFromLongUnsigned(next));
                    next++;
                    pt_move = 1;
                }
            }
        }


        return allIpAddresses;
    }

    public String getEndIp(){
        return IpTranslator.getIpFromLongUnsigned(getScanEnd());
    }

    public String getStartIP(){
        return IpTranslator.getIpFromLongUnsigned(getScanStart());
    }

}
