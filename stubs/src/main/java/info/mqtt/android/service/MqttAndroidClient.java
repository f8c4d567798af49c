// Stand-in for hannesa2's paho.mqtt.android client (info.mqtt.android.service.MqttAndroidClient), which no registry
// here serves. The Android client runs Paho in a service and calls back on the main thread; this one hands every
// call on to Paho's MqttAsyncClient (org.eclipse.paho.client.mqttv3, in memory persistence) and posts the callbacks
// to the main looper.
package info.mqtt.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAndroidClient {
    private final MqttAsyncClient mClient;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private DisconnectedBufferOptions mBufferOpts;

    /**
     * The context is ignored in this stub, unlike the library's client, which uses it to bind the
     * Android service it runs Paho in.
     */
    public MqttAndroidClient(Context context, String serverURI, String clientId) {
        try {
            mClient = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setCallback(final MqttCallback callback) {
        mClient.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                if (callback instanceof MqttCallbackExtended) {
                    mMain.post(() -> ((MqttCallbackExtended) callback).connectComplete(reconnect, serverURI));
                }
            }

            @Override
            public void connectionLost(Throwable cause) {
                mMain.post(() -> callback.connectionLost(cause));
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                mMain.post(() -> {
                    try {
                        callback.messageArrived(topic, message);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                });
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                mMain.post(() -> callback.deliveryComplete(token));
            }
        });
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener callback) throws MqttException {
        return mClient.connect(options, userContext, onMain(callback));
    }

    public boolean isConnected() {
        return mClient.isConnected();
    }

    public DisconnectedBufferOptions getBufferOpts() {
        return mBufferOpts;
    }

    public void setBufferOpts(DisconnectedBufferOptions options) {
        mBufferOpts = options;
        mClient.setBufferOpts(options);
    }

    public IMqttDeliveryToken publish(String topic, byte[] payload, int qos, boolean retained, Object userContext,
                                      IMqttActionListener callback) {
        try {
            return mClient.publish(topic, payload, qos, retained, userContext, onMain(callback));
        } catch (MqttException e) {
            if (callback != null) mMain.post(() -> callback.onFailure(null, e));
            return null;
        }
    }

    public IMqttToken subscribe(String topic, int qos, Object userContext, IMqttActionListener callback) throws MqttException {
        return mClient.subscribe(topic, qos, userContext, onMain(callback));
    }

    public IMqttToken unsubscribe(String topic) {
        try {
            return mClient.unsubscribe(topic);
        } catch (MqttException e) {
            return null;
        }
    }

    private IMqttActionListener onMain(final IMqttActionListener listener) {
        if (listener == null) return null;
        return new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                mMain.post(() -> listener.onSuccess(token));
            }

            @Override
            public void onFailure(IMqttToken token, Throwable exception) {
                mMain.post(() -> listener.onFailure(token, exception));
            }
        };
    }
}
