/*
 * Background service that owns the TCP socket link to the controlled device and sends commands
 * over it. DeviceEvent CONNECT and DISCONNECT from EventBus open or close a SocketClient set up
 * from the saved server IP and port. The socket delegate and deviceDisconnect record the link
 * state in isConnected and in App, and post STATUS_CONNECTED events with SUCCEED or FAILURE.
 * CmdEvents are turned into bytes by Cmd.getCmdBytes, written to the open client, and followed by
 * the event's delay. User messages are shown as toasts through a main-thread Handler.
 */
package com.milelio.control.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import com.milelio.control.R;
import com.milelio.control.base.App;
import com.milelio.control.cmd.Cmd;
import com.milelio.control.common.Actions;
import com.milelio.control.common.CmdEvent;
import com.milelio.control.common.DeviceEvent;
import com.milelio.control.utils.NetworkUtils;
import com.milelio.control.utils.SpUtils;
import com.milelio.control.utils.Utils;
import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeService extends Service
{
    private final static String TAG = HomeService.class.getSimpleName();


    private static final int MSG_SHOW_INFO = 1;
    /**
     * Mirrors the link state. It is written by the delegate callbacks, deviceDisconnect and
     * releaseSocketClient, and read to choose between connecting and an already-connected or
     * already-disconnected toast.
     */
    private boolean isConnected = false;
    /**
     * Text of the latest toast; the handler reads it when the message runs, not when it was
     * posted.
     */
    private String mMsgInfo;
    private SocketClient mSocketClient;
    private SocketClientDelegate mSocketClientDelegate;

    /**
     * 1 * 1000 = 1000, passed to setConnectionTimeout for each connect attempt.
     */
    private static final int SOCKET_CONNECT_TIMEOUT = 1 * 1000;

    /**
     * Built with the no-argument Handler constructor while the service is created on the main
     * thread, so toasts are shown on the main looper even when requested from event or socket
     * threads.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_SHOW_INFO:

                    Utils.showToast(mMsgInfo);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent)
    {
        // No binding is offered; the service is only started.
        return null;
    }

    @Override
    public void onCreate()
    {
        Log.i(TAG, "onCreate");

        super.onCreate();

        // Subscribing here keeps command and device events flowing for the whole life of the
        // service; onDestroy unregisters before closing the socket.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy()
    {
        Log.i(TAG, "onDestroy");

        super.onDestroy();

        EventBus.getDefault().unregister(this);

        releaseSocketClient();

        // Pending toasts are dropped and the field is nulled; showToastInfo checks a local copy,
        // so late socket callbacks after this post nothing.
        if (mHandler != null)
        {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * When posted from the main thread, BACKGROUND delivery runs this on EventBus's single
     * background thread, one event at a time, so the sleep in sendCmd spaces consecutive commands
     * without blocking the UI.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onCmdEvent(CmdEvent event)
    {
        if (event != null)
        {
            Log.d(TAG, event.toString());

            sendCmd(event);
        }
    }

    private void sendCmd(CmdEvent event)
    {
        if (event != null)
        {
            // Without a live connection the command is dropped and a toast is shown. Nothing is
            // queued. The client is read once, as onDestroy may null the field meanwhile.
            SocketClient client = mSocketClient;
            if (client == null || !client.isConnected())
            {
                String str = getResources().getString(R.string.cmd_send_error_a);
                showToastInfo(str);
                return;
            }

            // A null byte array means nothing is sent and no delay is applied.
            byte[] cmd = Cmd.getCmdBytes(event.getType(), event.getCmd(), event.getArg0(), event.getArg1(), event.getArg2(), event.getArg3());
            if (cmd != null)
            {
                client.sendData(cmd);

                long delay = event.getDelay();
                // A delay of 0 or more pauses this thread, e.g. 100 makes the next command wait at
                // least 100 ms; a negative delay skips the pause.
                if (delay >= 0)
                {
                    try
                    {
                        Thread.sleep(delay);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * This service also receives the STATUS_CONNECTED events it posts itself. That action matches
     * no case, so those events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDeviceEvent(DeviceEvent event)
    {
        if (event != null)
        {
            int action = event.getAction();

            // Only CONNECT and DISCONNECT are acted on; with no network available neither does
            // anything, not even a toast.
            switch (action)
            {
                case Actions.CONNECT:
                    // 检测网络
                    if (NetworkUtils.isNetworkAvailable(App.getAndroidContext()))
                    {
                        if (!isConnected)
                        {
                            deviceConnect();
                        }
                        else
                        {
                            // 已连接提示
                            showToastInfo(this.getResources().getString(R.string.connected));
                        }
                    }
                    break;
                case Actions.DISCONNECT:
                    if (NetworkUtils.isNetworkAvailable(App.getAndroidContext()))
                    {
                        if (isConnected)
                        {
                            deviceDisconnect();
                        }
                        else
                        {
                            if (NetworkUtils.isNetworkAvailable(App.getAndroidContext()))
                            {
                                // 已断开提示
                                showToastInfo(this.getResources().getString(R.string.disconnected));
                            }
                        }
                    }
                    break;
            }
        }
    }

    private void deviceConnect()
    {
        // Any old client is torn down first, which also nulls the delegate, so each connect builds
        // a fresh client and delegate.
        releaseSocketClient();

        if (mSocketClient == null)
        {
            mSocketClient = new SocketClient();
        }

        String ip = SpUtils.getServerIpForSP(this);
        int port = SpUtils.getServerPortForSP(this);

        mSocketClient.getAddress().setRemoteIP(ip);
        // The port is saved as an int, but the address API takes it as a string.
        mSocketClient.getAddress().setRemotePort(String.valueOf(port));
        mSocketClient.getAddress().setConnectionTimeout(SOCKET_CONNECT_TIMEOUT);

        mSocketClient.setCharsetName("UTF-8");

        if (mSocketClientDelegate == null)
        {
            mSocketClientDelegate = new SocketClientDelegate()
            {
                @Override
                public void onConnected(SocketClient client)
                {
                    Log.d(TAG, "onConnected");

                    isConnected = true;
                    showToastInfo(HomeService.this.getResources().getString(R.string.connect_ok));

                    App.setAndroidConnected(isConnected);

                    // App's flag is set before the event is posted, so subscribers reacting to
                    // SUCCEED already see it updated.
                    EventBus.getDefault().post(new DeviceEvent(Actions.STATUS_CONNECTED, Actions.Values.SUCCEED));
                }

                @Override
                public void onDisconnected(SocketClient client)
                {
                    Log.d(TAG, "onDisconnected");

                    isConnected = false;
                    showToastInfo(HomeService.this.getResources().getString(R.string.connect_fail));

                    App.setAndroidConnected(isConnected);

                    EventBus.getDefault().post(new DeviceEvent(Actions.STATUS_CONNECTED, Actions.Values.FAILURE));
                }

                @Override
                public void onResponse(SocketClient client, @NonNull SocketResponsePacket responsePacket)
                {
                    Log.d(TAG, "onResponse");
                }
            };
        }

        // Registered before connect() so the connect and disconnect callbacks reach this service.
        mSocketClient.registerSocketClientDelegate(mSocketClientDelegate);

        mSocketClient.connect();

        showToastInfo(this.getResources().getString(R.string.connecting));

        Log.d(TAG, "device connect");
    }

    private void deviceDisconnect()
    {
        if (mSocketClient != null)
        {
            // releaseSocketClient detaches the delegate before disconnecting, so onDisconnected is
            // not relied on here; the state, the App flag and the FAILURE event are set by this
            // method instead.
            releaseSocketClient();

            Log.d(TAG, "device disconnect");

            // 断开提示
            showToastInfo(this.getResources().getString(R.string.disconnect_ok));

            isConnected = false;
            App.setAndroidConnected(isConnected);

            EventBus.getDefault().post(new DeviceEvent(Actions.STATUS_CONNECTED, Actions.Values.FAILURE));
        }
        else
        {
            // 断开失败提示
            showToastInfo(this.getResources().getString(R.string.disconnect_fail));
        }
    }

    private void releaseSocketClient()
    {
        if (mSocketClient != null)
        {
            if (mSocketClientDelegate != null)
            {
                mSocketClient.removeSocketClientDelegate(mSocketClientDelegate);
                mSocketClientDelegate = null;
            }

            // Only a live or pending link is disconnected, and only then are isConnected and the
            // App flag cleared; an idle client is just dropped.
            if (mSocketClient.isConnected() || mSocketClient.isConnecting())
            {
                mSocketClient.disconnect();
                isConnected = false;
                App.setAndroidConnected(isConnected);
            }
            mSocketClient = null;
        }
    }

    private void showToastInfo(String info)
    {
        mMsgInfo = info;

        Handler handler = mHandler;
        if (handler != null)
        {
            // Removing the queued message first leaves at most one toast pending, showing the
            // newest text; e.g. R.string.connecting followed quickly by R.string.connect_ok shows
            // only the second if the first has not run yet.
            handler.removeMessages(MSG_SHOW_INFO);
            handler.sendEmptyMessage(MSG_SHOW_INFO);
        }
    }
}
