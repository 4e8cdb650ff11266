/*
 * Reports how many bytes this app's UID has received and sent since the object was built. The
 * constructor snapshots the android.net.TrafficStats counters as a baseline, and each getter
 * returns the current counter minus that baseline.
 */
package minovik.android.network;

import android.content.Context;

public class TrafficStats {
    private long lastUidRxBytes;
    private long lastUidTxBytes;
    private int uid;
    
    public TrafficStats(Context context){
        uid = context.getApplicationInfo().uid;
        lastUidRxBytes = android.net.TrafficStats.getUidRxBytes(uid);
        lastUidTxBytes = android.net.TrafficStats.getUidTxBytes(uid);
    }
    
    public long getUidRxBytes() {
        return android.net.TrafficStats.getUidRxBytes(uid) - lastUidRxBytes;
    }
    
    public long getUidTxBytes() {
        return android.net.TrafficStats.getUidTxBytes(uid) - lastUidTxBytes;
    }
}
