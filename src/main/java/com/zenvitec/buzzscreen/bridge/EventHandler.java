/*
 * Sends named events to a partner package as broadcasts aimed at its EventReceiver, and dispatches
 * incoming events to listeners held in a static map keyed by event name. When encryption is
 * requested and the partner supports it, CryptoManager queues the event, handshakes through
 * CryptoContext if no session key exists, sends an encrypted bundle, and keeps it pending until a
 * matching ack arrives. All crypto traffic uses the single event EVENT_ZENVITEC_BRIDGE_CRYPTO,
 * whose listener CryptoManager registers when it is created.
 */
package com.zenvitec.buzzscreen.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EventHandler {
    private static final String TAG = EventHandler.class.getSimpleName();

    private Context context;
    private String targetPackage;
    /**
     * Shared by every instance. It is created by the first constructor whose library load
     * succeeds, so that instance stays its owner and decides the target package for all crypto
     * traffic.
     */
    private static CryptoManager cryptoManager;

    /**
     * Holds one listener per event name, and a second registration for the same name replaces the
     * first.
     */
    private static final Map<String, OnEventListener> eventListeners = new HashMap<>();

    /**
     * Builds an instance only for its side effects, loading the crypto library and creating the
     * shared CryptoManager; the instance itself is discarded.
     */
    public static void init(Context context, String targetPackage) {
        new EventHandler(context, targetPackage);
    }

    public EventHandler(Context context, String targetPackage) {
        this.context = context;
        this.targetPackage = targetPackage;
        // Any Throwable from loading is logged and swallowed. A failed first load leaves
        // cryptoManager null, and post then falls back to plain broadcasts.
        try {
            CryptoContext.loadSodium();
            LogHelper.d(TAG, "initCryptoManager");
            if (cryptoManager == null) {
                cryptoManager = new CryptoManager();
            }
        } catch (Throwable e) {
            Log.d(TAG, "not integrated : CryptoLibrary" + e);
        }
        LogHelper.d(TAG, "event handler to package: " + targetPackage);
    }

    public static void addOnEventListener(String event, OnEventListener listener) {
        eventListeners.put(event, listener);
    }

    public static void removeOnEventListener(String event) {
        eventListeners.remove(event);
    }

    static void dispatchIntent(Intent intent) {
        dispatchEvent(intent.getAction(), intent.getExtras());
    }

    /**
     * Listeners always receive a non-null Bundle, because missing extras become an empty one.
     * Events with no registered listener are dropped.
     */
    static void dispatchEvent(String event, Bundle extras) {
        OnEventListener listener = eventListeners.get(event);

        if (listener != null) {
            listener.onEvent(extras == null ? new Bundle() : extras);
        }
    }

    public void post(String event) {
        post(event, null);
    }

    public void post(String event, Bundle bundle) {
        post(event, bundle, false);
    }

    /**
     * Encrypts only when the caller asks and Util2.getPartnerMetaBoolean reports the named flag as
     * true for the target package. Otherwise, or when cryptoManager was never created, the bundle
     * is broadcast unencrypted.
     */
    public void post(String event, Bundle bundle, boolean needCryptoToTarget) {
        boolean needToEncrypt = needCryptoToTarget && Util2.getPartnerMetaBoolean(context, targetPackage, "com.zenvitec.buzzscreen.bridge.support_encryption_curve25519_chacha20_poly1305");
        if(needToEncrypt && cryptoManager != null){
            cryptoManager.sendEncrypted(event,bundle);
        }else {
            postBundle(event, bundle);
        }
    }

    public void postBundle(String event, Bundle bundle) {
        Intent intent = new Intent(event);
        // The explicit component delivers only to the target package's EventReceiver, which feeds
        // the intent into dispatchIntent on that side.
        intent.setComponent(new ComponentName(targetPackage, EventReceiver.class.getName()));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.sendBroadcast(intent);
        LogHelper.d(TAG, "post " + event);
    }

    public interface OnEventListener {
        void onEvent(Bundle bundle);
    }

    /**
     * Tracks messages awaiting encryption or acknowledgement and reacts to the three crypto
     * payloads arriving from the peer.
     */
    private final class CryptoManager {
        /**
         * Maps each event and bundle pair to the sequence number it was sent under, or to null
         * when it is not yet sent or encryption failed. Pair equality compares the Bundle by
         * identity, because Bundle does not override equals.
         */
        Map<Pair<String, Bundle>, Integer> pendingBundles;
        private EventHandler owner;

        CryptoManager() {
            this.owner = EventHandler.this;
            this.pendingBundles = new HashMap<>();

            // One broadcast may carry any of the three payloads, and each one present is handled
            // in the order handshake, encrypted, ack.
            addOnEventListener("EVENT_ZENVITEC_BRIDGE_CRYPTO", new OnEventListener() {
                @Override
                public void onEvent(Bundle bundle) {
                    Serializable handshakeSerializable = bundle.getSerializable("HANDSHAKE_BUNDLE");
                    if (handshakeSerializable != null) {
                        onReceivedHandshake((HandshakeBundle) handshakeSerializable);
                    }

                    Serializable encryptedSerializable = bundle.getSerializable("ENCRYPTED_BUNDLE");
                    if (encryptedSerializable != null) {
                        onReceivedEncrypted((EncryptedBundle) encryptedSerializable);
                    }

                    Serializable encryptedAckSerializable = bundle.getSerializable("ENCRYPTED_ACK_BUNDLE");
                    if (encryptedAckSerializable != null) {
                        onReceivedEncryptedAck((EncryptedAckBundle) encryptedAckSerializable);
                    }
                }
            });
        }

        // After receiving a HANDSHAKE BUNDLE
        void onReceivedHandshake(HandshakeBundle bundle) {
            LogHelper.d(TAG, "onReceivedHandshake");
            CryptoKey sendersPublicKeyBase64 = bundle.getSendersPublicKeyBase64();
            if (sendersPublicKeyBase64 == null) {
                return;
            }

            CryptoKey receiversPublicKeyBase64 = bundle.getReceiversPublicKeyBase64();

            // A non-zero distance means the peer is on another handshake version. A positive one
            // restarts at that step, adopts the peer's key and answers, while a negative one is
            // ignored.
            int result = CryptoContext.getInstance().sequenceDistance(bundle);
            if (result != 0) {
                LogHelper.d(TAG, "onReceivedHandshake: different handshake version is detected");
                if (result >= 0) {
                    CryptoContext.getInstance().restartWithStep(result);
                    CryptoContext.getInstance().setPeerKey(sendersPublicKeyBase64);
                    sendHandshake();
                }
                return;
            }

            boolean peerKeyChanged = CryptoContext.getInstance().setPeerKey(sendersPublicKeyBase64);

            // If the peer addressed a public key other than ours, fresh keys are generated and
            // announced instead of completing this round.
            if (CryptoContext.getInstance().differsFromPublicKey(receiversPublicKeyBase64)) {
                CryptoContext.getInstance().generateKeyPair();
                CryptoContext.getInstance().generateSessionKey();
                sendHandshake();
                return;
            }

            if (!CryptoContext.getInstance().hasSessionKey()) {
                CryptoContext.getInstance().generateSessionKey();
            }

            // Answering only when the peer's key is new lets the exchange stop once both sides
            // hold each other's current keys.
            if (peerKeyChanged) {
                sendHandshake();
            }

            // Once trySetSent accepts, every queued entry is encrypted and sent, including entries
            // that already hold a sequence number.
            if (CryptoContext.getInstance().trySetSent(true)) {
                encryptPending();
            }
        }

        // After receiving an ENCRYPTED MESSAGE BUNDLE
        void onReceivedEncrypted(EncryptedBundle bundle) {
            LogHelper.d(TAG, "onReceivedEncrypted");
            // Here a positive distance restarts one step further than in the handshake case. The
            // message is dropped without an ack.
            int result = CryptoContext.getInstance().sequenceDistance(bundle);
            if (result != 0) {
                LogHelper.d(TAG, "onReceivedEncrypted: failed to decrypt: different handshake version");
                if (result >= 0) {
                    CryptoContext.getInstance().restartWithStep(result + 1);
                    sendHandshake();
                }
                return;
            }

            try {
                // dispatch the decrypted event to its listener
                Pair<String, Bundle> decrypted = CryptoContext.getInstance().decryptToText(bundle);
                dispatchEvent(decrypted.first, decrypted.second);
                // The success ack lets the sender drop its pending copy. It is sent only after
                // dispatch, so an exception from a listener skips it.
                sendAck(bundle.getSequenceNumber(), false);
                LogHelper.d(TAG, "onReceivedEncrypted: successfully decrypted");
            } catch (CryptoContext.DecryptException e) { // failed to decrypt
                LogHelper.e(TAG, e.getLocalizedMessage());
                sendAck(bundle.getSequenceNumber(), true);
                // Keys are reset only when not already waiting on the peer, so repeated failures
                // during one handshake do not restart it again.
                if (!CryptoContext.getInstance().isAwaitingPeer()) {
                    CryptoContext.getInstance().restart();
                    sendHandshake();
                }
                LogHelper.d(TAG, "onReceivedEncrypted: failed to decrypt");
            }
        }

        // After receiving an ENCRYPTED MESSAGE ACK BUNDLE
        void onReceivedEncryptedAck(EncryptedAckBundle bundle) {
            LogHelper.d(TAG, "onReceivedEncryptedAck");

            // A failure ack clears the keys but leaves the message queued, so a later flush
            // resends it.
            if (bundle.getFailedToDecrypt()) {
                CryptoContext.getInstance().clearKeys();
                return;
            }

            int sequenceNumber = bundle.getSequenceNumber();
            Pair<String, Bundle> remove = null;
            // Linear search for the first entry sent under this sequence number, skipping entries
            // whose number is null. Example: pending A→3 and B→null; ack 3 removes A and leaves B.
            for (Pair<String, Bundle> key : pendingBundles.keySet()) {
                Integer value = pendingBundles.get(key);
                if (value != null) {
                    if (value == sequenceNumber) {
                        // remove target
                        remove = key;
                        break;
                    }
                }
            }

            // Removal happens after the loop, because removing while iterating the key set would
            // throw ConcurrentModificationException.
            if (remove != null) {
                pendingBundles.remove(remove); // safe to remove processed entry
            }
        }

        /**
         * Replaces each entry's number with its new sequence number, or with null when encryption
         * fails so the next flush retries it. Updating values of existing keys is allowed during
         * iteration because the key set itself does not change.
         */
        final synchronized void encryptPending() {
            for (Pair<String, Bundle> key : pendingBundles.keySet()) {
                Integer sequenceNumber = null;
                try {
                    sequenceNumber = encryptAndSend(key.first, key.second);
                } catch (CryptoContext.EncryptException e) {
                    LogHelper.e(TAG, "FailToEncryptException: " + e.fillInStackTrace());
                }
                pendingBundles.put(key, sequenceNumber);
            }
        }

        final void sendHandshake() {
            LogHelper.d(TAG, "sendHandshake");
            // Publishes a handshake built by CryptoContext from its current version and keys.
            HandshakeBundle handshakeBundle = CryptoContext.getInstance().createHandshakeBundle();
            Bundle bundle = new Bundle();
            bundle.putSerializable("HANDSHAKE_BUNDLE", handshakeBundle);
            owner.postBundle("EVENT_ZENVITEC_BRIDGE_CRYPTO", bundle);
        }

        /**
         * With a session key the message is sent at once and also queued until acked. Without one
         * it is queued with a null number, and a handshake starts only when no key pair exists
         * yet.
         */
        final synchronized void sendEncrypted(String event, Bundle bundle) {
            LogHelper.d(TAG, "sendBundleWithEncrypt");

            Integer sequenceNumber = null;

            if (CryptoContext.getInstance().hasSessionKey()) {
                try {
                    sequenceNumber = encryptAndSend(event, bundle);
                } catch (CryptoContext.EncryptException e) {
                    LogHelper.e(TAG, "FailToEncryptException: " + e.fillInStackTrace());
                }
                pendingBundles.put(new Pair<>(event, bundle), sequenceNumber);
            } else {
                pendingBundles.put(new Pair<String, Bundle>(event, bundle), null);

                if (!CryptoContext.getInstance().hasKeyPair()) {
                    CryptoContext.getInstance().restart();
                    sendHandshake();
                }
            }
        }

        final void sendAck(int sequenceNumber, boolean failedToDecrypt) {
            // sendAck: hmm.. this will be duplicate ack's,
            // e.g. already handled same seqno msg for ack, but ack msg is lost.
            // then receive same seqno msg again and send ack, double ack will be sent
            Bundle bundle = new Bundle();
            // The ack carries the current epoch as its handshake version, which the sender
            // compares on receipt.
            EncryptedAckBundle ack = new EncryptedAckBundle(CryptoContext.getInstance().getEpoch(), sequenceNumber, failedToDecrypt);
            bundle.putSerializable("ENCRYPTED_ACK_BUNDLE", ack);
            owner.postBundle("EVENT_ZENVITEC_BRIDGE_CRYPTO", bundle);
        }

        /**
         * Returns the sequence number CryptoContext assigned, which becomes the pendingBundles
         * value an ack must match.
         */
        private synchronized int encryptAndSend(String event, Bundle bundle) throws CryptoContext.EncryptException {
            EncryptedBundle encryptedBundle = CryptoContext.getInstance().encryptText(event, bundle);
            Bundle extras = new Bundle();
            extras.putSerializable("ENCRYPTED_BUNDLE", encryptedBundle);
            owner.postBundle("EVENT_ZENVITEC_BRIDGE_CRYPTO", extras);
            return encryptedBundle.getSequenceNumber();
        }
    }
}
