package com.dravera.scanwifi.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravera.scanwifi.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * One device found on the network; it travels in bundles and intents as a Parcelable.
 */
public class Device implements Parcelable {
    /**
     * The kernel's ARP table: one line a neighbour, IP address first and MAC address fourth.
     */
    public static String s_arpTable = "/proc/net/arp";

    public String mLocalIP;
    public String mMacAddress;
    public String mVendor;
    public String mDescription;
    public int mIconTypeResources;
    public boolean needBlock;

    public Device() {
    }

    protected Device(Parcel in) {
        mLocalIP = in.readString();
        mMacAddress = in.readString();
        mVendor = in.readString();
        mDescription = in.readString();
        mIconTypeResources = in.readInt();
        needBlock = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLocalIP);
        dest.writeString(mMacAddress);
        dest.writeString(mVendor);
        dest.writeString(mDescription);
        dest.writeInt(mIconTypeResources);
        dest.writeByte((byte) (needBlock ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    /**
     * The MAC address that the ARP table holds for this IP address; an incomplete entry (all
     * zeros), a missing one or an unreadable table gives the "unknown" text.
     */
    public static String getMacAddress(String ip, Context context) {
        try (BufferedReader reader = new BufferedReader(new FileReader(s_arpTable))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] columns = line.trim().split("\\s+");
                if (columns.length >= 4 && columns[0].equals(ip) && !columns[3].equals("00:00:00:00:00:00")) {
                    return columns[3];
                }
            }
        } catch (IOException e) {
            // No table to read: the address stays unknown.
        }
        return context.getString(R.string.unknown_mac);
    }
}
