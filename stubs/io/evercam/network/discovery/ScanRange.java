/*
 * Stand-in for io.evercam.network.discovery.ScanRange (Evercam's network discovery library),
 * which no registry here serves: the host addresses of the subnet that a router address and a
 * subnet mask give, as unsigned longs.
 */
package io.evercam.network.discovery;

public class ScanRange {
    private final long mRouterIp;
    private final long mScanStart;
    private final long mScanEnd;

    /**
     * Throws when either address is malformed, the router address is 0.0.0.0, the mask's ones
     * are not contiguous from the left or are missing, or the subnet has no host address.
     */
    public ScanRange(String routerIp, String subnetMask) throws Exception {
        mRouterIp = IpTranslator.getUnsignedLongFromIp(routerIp);
        long mask = IpTranslator.getUnsignedLongFromIp(subnetMask);
        long hostBits = ~mask & 0xFFFFFFFFL;
        if (mRouterIp == 0 || mask == 0 || (hostBits & (hostBits + 1)) != 0) {
            throw new Exception("No subnet for router " + routerIp + " and mask " + subnetMask);
        }
        long network = mRouterIp & mask;
        mScanStart = network + 1;
        mScanEnd = (network | hostBits) - 1;
        if (mScanStart > mScanEnd) {
            throw new Exception("No host address in subnet " + subnetMask);
        }
    }

    public long getRouterIp() {
        return mRouterIp;
    }

    public long getScanStart() {
        return mScanStart;
    }

    public long getScanEnd() {
        return mScanEnd;
    }

    public int size() {
        return (int) (mScanEnd - mScanStart + 1);
    }
}
