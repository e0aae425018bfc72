package com.zenvitec.buzzscreen.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.bouncycastle.crypto.macs.Poly1305;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.libsodium.jni.Sodium;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.ChaCha20ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The bridge's Messenger round trip: a request goes to the partner's MessengerService and back; the bridge's encryption. */
@RunWith(RobolectricTestRunner.class)
public class MsgSenderTest {

    private Application app;
    private final List<Object> results = new ArrayList<>();
    private final Request.OnResponseListener listener = new Request.OnResponseListener() {
        @Override
        public void onResponse(Bundle data) {
            results.add(data);
        }

        @Override
        public void onFail(Request.FailReason reason) {
            results.add(reason);
        }
    };
    private ComponentName component;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        component = new ComponentName(app.getPackageName(), MessengerService.class.getName());
        MessengerService service = Robolectric.setupService(MessengerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(new Intent()));
    }

    @Test
    public void requestIsAnsweredByTheResponderOfItsCode() {
        MsgRequestHandler.addResponder(2000, new MsgRequestHandler.Responder() {
            @Override
            public Bundle respond(Bundle data) {
                Bundle answer = new Bundle();
                answer.putString("echo", data.getString("user"));
                return answer;
            }
        });
        Bundle data = new Bundle();
        data.putString("user", "u-7");

        new MsgSender(app, app.getPackageName()).send(new Request(2000, data, listener));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals("u-7", ((Bundle) results.get(0)).getString("echo"));
    }

    @Test
    public void codeWithoutResponderIsNotAcceptableAndUnboundServiceFails() {
        new MsgSender(app, app.getPackageName()).send(new Request(4711, new Bundle(), listener));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Request.FailReason.NOT_ACCEPTABLE, results.get(0));

        shadowOf(app).declareComponentUnbindable(component);
        new MsgSender(app, app.getPackageName()).send(new Request(2000, new Bundle(), listener));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Request.FailReason.SERVICE_NOT_CONNECTED, results.get(1));
    }

    /** A partner's one-way message (no reply Messenger) still reaches its responder; the service does not crash. */
    @Test
    public void messageWithoutReplyMessengerReachesItsResponder() throws Exception {
        final List<String> received = new ArrayList<>();
        MsgRequestHandler.addResponder(2001, new MsgRequestHandler.Responder() {
            @Override
            public Bundle respond(Bundle data) {
                received.add(data.getString("user"));
                return null;
            }
        });
        Message message = Message.obtain(null, 2001);
        Bundle data = new Bundle();
        data.putString("user", "u-7");
        message.setData(data);

        new Messenger(Robolectric.setupService(MessengerService.class).onBind(new Intent())).send(message);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("u-7"), received);
    }

    /** A bundle larger than 10000 bytes (after gzip) is sealed and opened again whole. */
    @Test
    public void largeBundleIsEncryptedAndDecryptedWhole() throws Exception {
        CryptoContext context = CryptoContext.getInstance();
        context.restart();
        byte[] peerSecret = new byte[32];
        Arrays.fill(peerSecret, (byte) 7);
        byte[] peerPublic = new byte[32];
        Sodium.crypto_scalarmult_curve25519_base(peerPublic, peerSecret);
        context.setPeerKey(new CryptoKey(peerPublic));
        context.generateSessionKey();

        // a picture's bytes: they do not shrink when the bridge gzips the bundle
        byte[] picture = new byte[20000];
        new Random(7).nextBytes(picture);
        Bundle data = new Bundle();
        data.putByteArray("picture", picture);

        Bundle opened = context.decryptToBundle(context.encryptBundle(data));

        assertArrayEquals(picture, opened.getByteArray("picture"));
    }

    /** What the bridge encrypts is libsodium's original ChaCha20-Poly1305 under the X25519 session key, as a lock app on libsodium reads it. */
    @Test
    public void encryptedBundleIsLibsodiumsOriginalChaCha20Poly1305() throws Exception {
        CryptoContext context = CryptoContext.getInstance();
        context.restart();
        // the lock app's key pair and its side of the session key
        byte[] lockAppSecret = new byte[32];
        Arrays.fill(lockAppSecret, (byte) 7);
        byte[] lockAppPublic = new byte[32];
        Sodium.crypto_scalarmult_curve25519_base(lockAppPublic, lockAppSecret);
        context.setPeerKey(new CryptoKey(lockAppPublic));
        context.generateSessionKey();
        byte[] session = new byte[32];
        Sodium.crypto_scalarmult_curve25519(session, lockAppSecret, context.createHandshakeBundle().getSendersPublicKeyBase64().getBytes());

        Bundle data = new Bundle();
        data.putString("user", "u-7");
        EncryptedBundle sealed = context.encryptBundle(data);
        byte[] box = sealed.getDataKey().getBytes();
        byte[] cipherText = Arrays.copyOf(box, box.length - 16);
        // the 8-byte nonce: the sequence number, byte 6 marks the data part; ChaCha20's 64-bit counter before it
        byte[] nonce = new byte[12];
        System.arraycopy(Util2.intToBytes(sealed.getSequenceNumber()), 0, nonce, 4, 4);
        nonce[10] = 2;
        Cipher chacha = Cipher.getInstance("ChaCha20");
        chacha.init(Cipher.DECRYPT_MODE, new SecretKeySpec(session, "ChaCha20"), new ChaCha20ParameterSpec(nonce, 0));
        // Poly1305 keyed by block 0, over ad || le64(adlen) || c || le64(clen) (no additional data here)
        Poly1305 poly1305 = new Poly1305();
        poly1305.init(new KeyParameter(Arrays.copyOf(chacha.update(new byte[64]), 32)));
        byte[] macInput = ByteBuffer.allocate(cipherText.length + 16).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(0).put(cipherText).putLong(cipherText.length).array();
        poly1305.update(macInput, 0, macInput.length);
        byte[] tag = new byte[16];
        poly1305.doFinal(tag, 0);
        assertArrayEquals(tag, Arrays.copyOfRange(box, cipherText.length, box.length));
        // the payload from block 1
        assertEquals("u-7", Util2.deserializeBundle(chacha.doFinal(cipherText)).getString("user"));
    }
}
