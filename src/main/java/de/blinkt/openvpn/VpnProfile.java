package de.blinkt.openvpn;

// A stored VPN profile, as Gson reads it back from JSON in Preferences.getVpnProfile.
public class VpnProfile {
    public String mName;
}
