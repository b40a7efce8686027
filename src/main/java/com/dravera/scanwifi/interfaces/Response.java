/*
 * Callback that asks the listener to launch how-to content for a device.
 */
package com.dravera.scanwifi.interfaces;

import com.dravera.scanwifi.models.Device;

public interface Response {
    public void launchHowTo(Device device);
}
