/*
 * Delivers Intents to BroadcastReceivers inside this process, matching each Intent against
 * registered IntentFilters. registerReceiver records each filter twice: under its receiver, for
 * removal, and under each of its actions, for lookup. sendBroadcast matches an intent against the
 * records for its action, queues the matches, and posts message 1 to a handler on the main looper.
 * BroadcastHandler then calls executePendingBroadcasts, which runs onReceive on the main thread.
 * Both maps and the queue are guarded by the filtersByReceiver lock, which delivery releases
 * before calling receivers.
 */
package com.startapp.android.publish.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class LocalBroadcastManager {
    /**
     * Single process-wide instance, created lazily under instanceLock.
     */
    private static LocalBroadcastManager instance;
    private static final Object instanceLock = new Object();
    private final Context context;
    /**
     * Each receiver's filters in registration order, used by unregisterReceiver to find the action
     * lists it has to clean.
     */
    private final HashMap<BroadcastReceiver, ArrayList<IntentFilter>> filtersByReceiver = new HashMap<>();
    private final Handler handler;
    /**
     * Records keyed by action string; a filter with three actions puts the same ReceiverRecord
     * into three lists.
     */
    private final HashMap<String, ArrayList<ReceiverRecord>> receiversByAction = new HashMap<>();
    private final ArrayList<PendingBroadcast> pendingBroadcasts = new ArrayList<>();

    private static class PendingBroadcast {
        final Intent intent;
        final ArrayList<ReceiverRecord> receivers;

        PendingBroadcast(Intent intent, ArrayList<ReceiverRecord> receivers) {
            this.intent = intent;
            this.receivers = receivers;
        }
    }

    private static class ReceiverRecord {
        final IntentFilter filter;
        final BroadcastReceiver receiver;
        /**
         * Set while sendBroadcast collects matches, so one record is not added twice in a pass. It
         * is reset to false before that method returns.
         */
        boolean queued;

        ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder(128);
            builder.append("Receiver{");
            builder.append(this.receiver);
            builder.append(" filter=");
            builder.append(this.filter);
            builder.append("}");
            return builder.toString();
        }
    }

    /**
     * The handler is bound to the main looper, so delivery runs on the main thread whichever
     * thread sends.
     */
    private LocalBroadcastManager(Context context) {
        this.context = context;
        this.handler = new BroadcastHandler(this, context.getMainLooper());
    }

    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (instanceLock) {
            if (instance == null) {
                // Keeps the application context, not the caller's; later calls ignore their
                // context argument.
                instance = new LocalBroadcastManager(context.getApplicationContext());
            }
            return instance;
        }
    }

    /**
     * Nothing is deduplicated: registering the same receiver again adds another filter and another
     * record. A filter with no actions is stored but never matched, because lookup is by action.
     */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (this.filtersByReceiver) {
            ReceiverRecord entry = new ReceiverRecord(filter, receiver);
            ArrayList<IntentFilter> filters = this.filtersByReceiver.get(receiver);
            if (filters == null) {
                filters = new ArrayList<>(1);
                this.filtersByReceiver.put(receiver, filters);
            }
            filters.add(filter);
            int i = 0;
            while (i < filter.countActions()) {
                String action = filter.getAction(i);
                ArrayList<ReceiverRecord> entries = this.receiversByAction.get(action);
                if (entries == null) {
                    entries = new ArrayList<>(1);
                    this.receiversByAction.put(action, entries);
                }
                entries.add(entry);
                i++;
            }
        }
    }

    /**
     * Removes every record for this receiver, compared by reference, from each action list its
     * filters name, and drops action lists left empty. An unknown receiver is ignored.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (this.filtersByReceiver) {
            ArrayList<IntentFilter> filters = this.filtersByReceiver.remove(receiver);
            if (filters != null) {
                int i = 0;
                while (i < filters.size()) {
                    IntentFilter filter = filters.get(i);
                    int j = 0;
                    while (j < filter.countActions()) {
                        String action = filter.getAction(j);
                        ArrayList<ReceiverRecord> receivers = this.receiversByAction.get(action);
                        if (receivers != null) {
                            int k = 0;
                            while (k < receivers.size()) {
                                if (receivers.get(k).receiver == receiver) {
                                    receivers.remove(k);
                                    // Steps back so that the element shifted into slot k is
                                    // checked after the removal.
                                    k--;
                                }
                                k++;
                            }
                            if (receivers.size() <= 0) {
                                this.receiversByAction.remove(action);
                            }
                        }
                        j++;
                    }
                    i++;
                }
            }
        }
    }
    /**
     * Returns true only when at least one record matched. Delivery happens later on the main
     * thread, so onReceive never runs within this call.
     */
    public boolean sendBroadcast(Intent intent) {
        synchronized (this.filtersByReceiver) {
            String action = intent.getAction();
            String type = intent.resolveTypeIfNeeded(this.context.getContentResolver());
            Uri data = intent.getData();
            String scheme = intent.getScheme();
            Set<String> categories = intent.getCategories();

            // FLAG_DEBUG_LOG_RESOLUTION on the intent turns on verbose logging of each matching
            // step.
            boolean debug = (intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
            if (debug) {
                Log.v("LocalBroadcastManager", "Resolving type " + type + " scheme " + scheme + " of intent " + intent);
            }
            // Only records under the intent's action are considered. An intent with no action, or
            // an action nobody registered, returns false at once.
            ArrayList<ReceiverRecord> entries = this.receiversByAction.get(intent.getAction());
            if (entries == null) {
                return false;
            }
            if (debug) {
                Log.v("LocalBroadcastManager", "Action list: " + entries);
            }
            ArrayList<ReceiverRecord> receivers = null;
            int i = 0;
            while (i < entries.size()) {
                String reason;
                ReceiverRecord receiver = entries.get(i);
                if (debug) {
                    Log.v("LocalBroadcastManager", "Matching against filter " + receiver.filter);
                }
                if (receiver.queued) {
                    if (debug) {
                        Log.v("LocalBroadcastManager", "  Filter's target already added");
                    }
                } else {
                    // match returns a non-negative match category on success and one of the
                    // negative NO_MATCH_ constants on failure.
                    int match = receiver.filter.match(action, type, scheme, data, categories, "LocalBroadcastManager");
                    if (match >= 0) {
                        if (debug) {
                            Log.v("LocalBroadcastManager", "  Filter matched!  match=0x" + Integer.toHexString(match));
                        }
                        if (receivers == null) {
                            receivers = new ArrayList<>();
                        }
                        receivers.add(receiver);
                        receiver.queued = true;
                    } else if (debug) {
                        switch (match) {
                        case IntentFilter.NO_MATCH_ACTION:
                            reason = "action";
                            break;
                        case IntentFilter.NO_MATCH_CATEGORY:
                            reason = "category";
                            break;
                        case IntentFilter.NO_MATCH_DATA:
                            reason = "data";
                            break;
                        case IntentFilter.NO_MATCH_TYPE:
                            reason = "type";
                            break;
                        default:
                            reason = "unknown reason";
                            break;
                        }
                        Log.v("LocalBroadcastManager", "  Filter did not match: " + reason);
                    }
                }
                i++;
            }
            if (receivers == null) {
                return false;
            }
            // Clears the queued flags so the next sendBroadcast can match these records again.
            int j = 0;
            while (j < receivers.size()) {
                receivers.get(j).queued = false;
                j++;
            }
            this.pendingBroadcasts.add(new PendingBroadcast(intent, receivers));
            // Only one message 1 stays posted; a single handler run drains every broadcast queued
            // before it executes.
            if (!this.handler.hasMessages(1)) {
                this.handler.sendEmptyMessage(1);
            }
            return true;
        }
    }

    /**
     * Loops until the queue is empty, so broadcasts that receivers send during delivery are
     * handled in this same run. The queue is copied and cleared under the lock, and receivers are
     * then called without it, so onReceive may register, unregister or send. A receiver
     * unregistered after matching still gets that broadcast.
     */
    protected void executePendingBroadcasts() {
        while (true) {
            PendingBroadcast[] broadcasts;
            synchronized (this.filtersByReceiver) {
                int N = this.pendingBroadcasts.size();
                if (N <= 0) {
                    return;
                }
                broadcasts = new PendingBroadcast[N];
                this.pendingBroadcasts.toArray(broadcasts);
                this.pendingBroadcasts.clear();
            }
            for (PendingBroadcast pendingBroadcast : broadcasts) {
                int j = 0;
                while (j < pendingBroadcast.receivers.size()) {
                    pendingBroadcast.receivers.get(j).receiver.onReceive(this.context, pendingBroadcast.intent);
                    j++;
                }
            }
        }
    }
}
