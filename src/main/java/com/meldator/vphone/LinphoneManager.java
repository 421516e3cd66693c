package com.meldator.vphone;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.meldator.callback.LoginVphoneListener;
import com.meldator.callback.ReceiveMessageListener;
import com.meldator.exception.LinphoneConfigException;
import com.meldator.model.VPhoneResource;
import com.meldator.service.VICService;
import com.meldator.util.LogUtil;
import com.meldator.util.VPhoneManagerUtil;
import com.meldator.util.VPhoneRequestUtil;
import com.v1.newlinephone.im.utils.IOUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ServerSocket;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.LinphoneException;
import org.linphone.UIThreadDispatcher;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneAuthInfo;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.core.PayloadType;
import org.linphone.mediastream.Log;

public class LinphoneManager {

	/**
	 * This is set only by createAndStart and cleared by doDestroy.
	 */
	public static LinphoneManager instance;
	public static LoginVphoneListener mLoginListener;
	private static Context mServiceContext;
	private static boolean sExited;
	private LinphoneCore mLc;
	private String basePath;
	private final String mLPConfigXsd;
	private final String mLinphoneInitialConfigFile;
	private final String mLinphoneConfigFile;
	private final String mLinphoneRootCaFile;
	private String contactParams;
	private static LinphoneCore.Transports initialTransports;
	private Resources mR;
	private SharedPreferences mPref;
	private ConnectivityManager mConnectivityManager;
	private static ReceiveMessageListener mReceiveMessageListener = new ReceiveMessageListener();
	// 应用的名字
	private String appName = "";
	private Timer mTimer = new Timer("Linphone scheduler");

	public LinphoneManager(Context c) {
		mServiceContext = c;
		sExited = false;
		basePath = c.getFilesDir().getAbsolutePath();
		mLPConfigXsd = basePath + "/lpconfig.xsd";
		mLinphoneInitialConfigFile = basePath + "/linphonerc";
		mLinphoneConfigFile = basePath + "/.linphonerc";
		mLinphoneRootCaFile = basePath + "/rootca.pem";
		mR = c.getResources();
		mPref = PreferenceManager.getDefaultSharedPreferences(c);
		mConnectivityManager = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		copyAssetsFromPackage();
	}

	/**
	 * Instantiates a new linphone manager without copying the assets.
	 * 
	 * @param c
	 *            the context
	 * @param enableApiCalls
	 *            unused
	 */
	public LinphoneManager(Context c, boolean enableApiCalls) {
		mServiceContext = c;
		sExited = false;

		basePath = c.getFilesDir().getAbsolutePath();
		mLPConfigXsd = basePath + "/lpconfig.xsd";
		mLinphoneInitialConfigFile = basePath + "/linphonerc";
		mLinphoneConfigFile = basePath + "/.linphonerc";
		mLinphoneRootCaFile = basePath + "/rootca.pem";

		mR = c.getResources();
		mPref = PreferenceManager.getDefaultSharedPreferences(c);
		mConnectivityManager = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Sets the login listener.
	 * 
	 * @param loginListener
	 *            the new login listener
	 */
	public static void setLoginListener(LoginVphoneListener loginListener) {
		mLoginListener = loginListener;
	}

	/**
	 * Gets the single instance of LinphoneManager.
	 * 
	 * @return single instance of LinphoneManager
	 */
	public static final synchronized LinphoneManager getInstance() {
		// This throws rather than returning null, and the message tells apart a destroyed manager
		// from one never created.
		if (instance != null)
			return instance;
		if (sExited)
			throw new RuntimeException(
					"Linphone Manager was already destroyed. "
							+ "Better use getLcIfManagerNotDestroyed and check returned value");
		throw new RuntimeException(
				"Linphone Manager should be created before accessed");
	}

	/**
	 * Copy assets from package.
	 */
	public void copyAssetsFromPackage() {
		copyFromPackage("linphonerc", new File(mLinphoneInitialConfigFile)
				.getName());
		copyFromPackage("lpconfig.xsd", new File(mLPConfigXsd).getName());
		copyFromPackage("rootca.pem", new File(mLinphoneRootCaFile).getName());
	}

	/**
	 * Copy from package.
	 * 
	 * @param ressourceName
	 *            the ressource name
	 * @param target
	 *            the target
	 */
	private void copyFromPackage(String ressourceName, String target) {
		// The copy happens only when the target is absent, so an existing file is never
		// overwritten. A relative resource name is resolved against this class's package.
		File lFileToCopy = new File(basePath, target);
		boolean exists = lFileToCopy.exists();
		FileOutputStream lOutputStream = null;
		InputStream lInputStream = null;
		try {
			if (!exists) {
				lOutputStream = mServiceContext
						.openFileOutput(target, Context.MODE_PRIVATE);
				lInputStream = this.getClass().getResourceAsStream(
						ressourceName);
				int readByte;
				byte[] buff = new byte[8048];
				while ((readByte = lInputStream.read(buff)) != -1) {
					lOutputStream.write(buff, 0, readByte);
					lOutputStream.flush();
					LogUtil.LxLogI("copy----->" + ressourceName + "------->sucess");
				}
				lOutputStream.close();
				lInputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			IOUtil.close(lOutputStream, lInputStream);
			if (!exists)
				lFileToCopy.delete();
		}
	}

	/**
	 * Inits the accounts.
	 * 
	 * @throws LinphoneCoreException
	 *             the linphone core exception
	 */
	public void initAccounts() throws LinphoneCoreException {
		mLc.clearAuthInfos();
		mLc.clearProxyConfigs();
		// 只初始化一个默认账号
		initAccount("", true);
		LinphoneProxyConfig lDefaultProxyConfig = mLc.getDefaultProxyConfig();
		if (lDefaultProxyConfig != null) {
			String lPrefix = getPrefString(VPhoneResource.pref_prefix_key, null);
			if (lPrefix != null)
				lDefaultProxyConfig.setDialPrefix(lPrefix);
			lDefaultProxyConfig.setDialEscapePlus(getPrefBoolean(
					VPhoneResource.pref_escape_plus_key, false));
		} else {
			// Reached when no default proxy config was created, e.g. no username or no domain is
			// stored.
			VICService.isReady();
		}
	}

	/**
	 * Inits the account.
	 * 
	 * @param key
	 *            the key
	 * @param defaultAccount
	 *            the default account
	 * @throws LinphoneCoreException
	 *             the linphone core exception
	 */
	private void initAccount(String key, boolean defaultAccount)
			throws LinphoneCoreException {
		String username = getPrefString(VPhoneResource.pref_username_key + key, null);
		String password = getPrefString(VPhoneResource.pref_passwd_key + key, null);
		String domain = getPrefString(VPhoneResource.pref_domain_key + key, null);
		// An account needs a non-empty username and a non-null password; an empty password is
		// accepted. Without a domain, only the auth info is added and no proxy config is created,
		// so the default proxy stays null.
		if (username != null && username.length() > 0 && password != null) {
			LinphoneAuthInfo lAuthInfo = LinphoneCoreFactory.instance()
					.createAuthInfo(username, password, null, domain);
			mLc.addAuthInfo(lAuthInfo);
			if (domain != null && domain.length() > 0) {
				String identity = "sip:" + username + "@" + domain;
				String proxy = getPrefString(VPhoneResource.pref_proxy_key + key, null);
				// The proxy defaults to the domain and always gets a "sip:" prefix, e.g. domain
				// "example.org" gives "sip:example.org", and proxy "host:5060" gives
				// "sip:host:5060".
				if (proxy == null || proxy.length() == 0)
					proxy = "sip:" + domain;
				if (!proxy.startsWith("sip:"))
					proxy = "sip:" + proxy;

				LinphoneProxyConfig proxycon = mLc.createProxyConfig(identity,proxy, null, true);
				String defaultExpire = VPhoneResource.pref_expire_default;
				// A non-numeric stored value falls back to the default. The default string itself
				// is parsed eagerly, so a non-numeric default throws NumberFormatException even
				// when the stored value is valid.
				proxycon.setExpires(tryToParseIntValue(getPrefString(VPhoneResource.pref_expire_key,defaultExpire),defaultExpire));

				if (VPhoneResource.enable_push_id) {
					String regId = getPrefString(VPhoneResource.push_reg_id_key, null);
					String appId = VPhoneResource.push_sender_id;
					// With push enabled, contactParams is never used, and contact parameters are
					// set only when a registration id exists and the push preference is on.
					if (regId != null	&& getPrefBoolean(VPhoneResource.pref_push_notification_key,VPhoneResource.pref_push_notification_default)) {
						String contactInfos = "app-id=" + appId + ";pn-type=google"
								+ ";pn-tok=" + regId
								+ ";pn-msg-str=IM_MSG"
								+ ";pn-call-str=IC_MSG"
								+ ";pn-call-snd=ring.caf;pn-msg-snd=msg.caf";
						proxycon.setContactParameters(contactInfos);
					}
				} else if (contactParams != null) {
					proxycon.setContactParameters(contactParams);
				}

				mLc.addProxyConfig(proxycon);
				// The route is set after the config is added and before done() commits the edit.
				proxycon.setRoute(proxy);
				proxycon.done();

				if (defaultAccount) {
					mLc.setDefaultProxyConfig(proxycon);
				}
				if (mLoginListener != null) {
					mLoginListener.onLogining("1300");
					VPhoneRequestUtil reqMgr = new VPhoneRequestUtil();
					reqMgr.synchronizeMessage("", false);
				}
			}
		}
	}

	/**
	 * Try to parsein value.
	 * 
	 * @param value
	 *            the value
	 * @param defaultValue
	 *            the default value
	 * @return the int
	 */
	private int tryToParseIntValue(String value, String defaultValue) {
		return tryToParseIntValue(value, Integer.parseInt(defaultValue));
	}

	/**
	 * Try to parsein value.
	 * 
	 * @param value
	 *            the value
	 * @param defaultValue
	 *            the default value
	 * @return the int
	 */
	private int tryToParseIntValue(String value, int defaultValue) {
		int ret = defaultValue;
		try {
			// A null or non-numeric value raises NumberFormatException and the default is
			// returned.
			ret = Integer.parseInt(value);
		} catch (NumberFormatException nfe) {
		}
		return ret;
	}

	/**
	 * Start lib linphone.
	 * 
	 * @param c
	 *            the context
	 */
	private void startLibLinphone(Context c) {
		try {
			String remote_provisioning = getPrefString(VPhoneResource.pref_remote_provisioning_key,VPhoneResource.pref_remote_provisioning_default);
			if (remote_provisioning != null && remote_provisioning.length() > 0 && RemoteProvisioning.isAvailable()) {
				// The download must finish before the core is created, because createLinphoneCore
				// reads this same file.
				RemoteProvisioning.download(remote_provisioning,mLinphoneConfigFile);
			}
			mLc = LinphoneCoreFactory.instance().createLinphoneCore(mReceiveMessageListener, mLinphoneConfigFile,mLinphoneInitialConfigFile, null, c);
			// Auth infos are rebuilt from preferences on every initAccounts call, so the core is
			// told not to persist them in its config file.
			mLc.getConfig().setInt("sip", "store_auth_info", 0);
			mLc.setContext(c);
			int availableCores = Runtime.getRuntime().availableProcessors();
			mLc.enableIpv6(getPrefBoolean(VPhoneResource.pref_ipv6_key, false));
			mLc.setZrtpSecretsCache(basePath + "/zrtp_secrets");
			mLc.setRing(null);
			mLc.setRootCA(mLinphoneRootCaFile);
			Log.w("MediaStreamer : " + availableCores
					+ " cores detected and configured");
			mLc.setCpuCount(availableCores);

			try {
				initFromConf();
			} catch (LinphoneException e) {
				LogUtil.LxLogE("initFromConf LinphoneException = " + e.toString());
			}
			// The timer thread only posts work; iterate() runs on the UI thread. The null check
			// covers a runnable that is still queued after doDestroy has cleared mLc.
			TimerTask lTask = new TimerTask() {
				@Override
				public void run() {
					UIThreadDispatcher.dispatch(new Runnable() {
						@Override
						public void run() {
							if (mLc != null)
								mLc.iterate();
						}
					});
				}
			};

			/* schedule mLc.iterate() to be run every 20 ms */
			mTimer.schedule(lTask, 0, 20);
		} catch (Exception e) {
			// Any startup failure is only logged, so createAndStart still returns an instance
			// whose core may be null.
			Log.e(e, "Cannot start linphone");
		}
	}

	// 静态方法,创建实例
	public static final LinphoneManager createAndStart(Context c, String value,String userid) {
		// The listener is told of the login attempt on every call, but a second call returns the
		// existing instance and ignores its arguments.
		if (mLoginListener != null)
			mLoginListener.onLogining("1200");
		if (instance == null) {
			// This constructor does not copy the bundled assets, and the core created next reads
			// linphonerc and rootca.pem from basePath, so those files exist only if
			// copyAssetsFromPackage ran on some earlier path.
			instance = new LinphoneManager(c, false);
			// 获得appname
			instance.appName = value;
			instance.startLibLinphone(c);
			TelephonyManager tm = (TelephonyManager) c
					.getSystemService(Context.TELEPHONY_SERVICE);
			boolean gsmIdle;
			gsmIdle = tm.getCallState() == TelephonyManager.CALL_STATE_IDLE;
			setGsmIdle(gsmIdle);
		}
		return instance;
	}

	/**
	 * Inits the from conf.
	 * 
	 * @throws LinphoneConfigException
	 *             the linphone config exception
	 */
	public void initFromConf() throws LinphoneConfigException {
		if (!VPhoneResource.disable_every_log
				&& getPrefBoolean(VPhoneResource.pref_debug_key, VPhoneResource.pref_debug_default)) {
		}
		boolean isDebugEnabled = true;
		LinphoneCoreFactory.instance().setDebugMode(isDebugEnabled,VPhoneResource.app_name);
		initFromConfTunnel();
		// initialTransports is static and captured only from the first core created, so later
		// restarts in the same process start from those first ports.
		if (initialTransports == null)
			initialTransports = mLc.getSignalingTransportPorts();
		setSignalingTransportsFromConfiguration(initialTransports);
		String defaultInIncomingCallTimeout = VPhoneResource.pref_incoming_call_timeout_default;
		int incomingCallTimeout = tryToParseIntValue(getPrefString(VPhoneResource.pref_incoming_call_timeout_key,defaultInIncomingCallTimeout),defaultInIncomingCallTimeout);
		mLc.setIncomingTimeout(incomingCallTimeout);
		try {
			// Codecs with a literal flag are forced on or off. The others follow a preference that
			// defaults to off, and a codec the core does not know is skipped without error.
			enableDisableAudioCodec("speex", 32000, 1, false);
			enableDisableAudioCodec("speex", 16000, 1,VPhoneResource.pref_codec_speex16_key);
			enableDisableAudioCodec("speex", 8000, 1, true);
			enableDisableAudioCodec("iLBC", 8000, 1, true);
			enableDisableAudioCodec("GSM", 8000, 1, VPhoneResource.pref_codec_gsm_key);
			enableDisableAudioCodec("G722", 8000, 1,VPhoneResource.pref_codec_g722_key);
			enableDisableAudioCodec("G729", 8000, 1,VPhoneResource.pref_codec_g729_key);
			enableDisableAudioCodec("PCMU", 8000, 1,VPhoneResource.pref_codec_pcmu_key);
			enableDisableAudioCodec("PCMA", 8000, 1,VPhoneResource.pref_codec_pcma_key);
			enableDisableAudioCodec("AMR", 8000, 1, VPhoneResource.pref_codec_amr_key);
			enableDisableAudioCodec("AMR-WB", 16000, 1,	VPhoneResource.pref_codec_amrwb_key);
			enableDisableAudioCodec("SILK", 24000, 1, false);
			enableDisableAudioCodec("SILK", 16000, 1,	VPhoneResource.pref_codec_silk16_key);
			enableDisableAudioCodec("SILK", 12000, 1,	false);
			enableDisableAudioCodec("SILK", 8000, 1,VPhoneResource.pref_codec_silk8_key);
			enableDisableAudioCodec("OPUS", 48000, 1,VPhoneResource.pref_codec_opus_key);

			boolean useEC = getPrefBoolean(VPhoneResource.pref_echo_cancellation_key,VPhoneResource.pref_echo_canceller_default);
			mLc.enableEchoCancellation(useEC);
		} catch (LinphoneCoreException e) {
			throw new LinphoneConfigException("Wrong settings", e);
		}

		String lStun = getPrefString(VPhoneResource.pref_stun_server_key,VPhoneResource.default_stun);
		boolean useICE = getPrefBoolean(VPhoneResource.pref_ice_enable_key,VPhoneResource.pref_ice_enabled_default);
		boolean useUpnp = getPrefBoolean(VPhoneResource.pref_upnp_enable_key,VPhoneResource.pref_upnp_enabled_default);
		mLc.setStunServer(null);
		// ICE takes priority over UPnP, and UPnP over plain STUN; with no STUN server and UPnP
		// off, no firewall policy is used.
		if (lStun != null && lStun.length() > 0 && useICE) {
			mLc.setFirewallPolicy(LinphoneCore.FirewallPolicy.UseIce);
			if (useUpnp) {
				Log.e("Cannot have both ice and upnp enabled, disabling upnp");
			}
		} else if (useUpnp) {
			mLc.setFirewallPolicy(LinphoneCore.FirewallPolicy.UseUpnp);
		} else if (lStun != null && lStun.length() > 0) {
			mLc.setFirewallPolicy(LinphoneCore.FirewallPolicy.UseStun);
		} else {
			mLc.setFirewallPolicy(LinphoneCore.FirewallPolicy.NoFirewall);
		}
		mLc.setUseRfc2833ForDtmfs(getPrefBoolean(
				VPhoneResource.pref_rfc2833_dtmf_key,
				VPhoneResource.pref_rfc2833_dtmf_default));
		mLc.setUseSipInfoForDtmfs(getPrefBoolean(
				VPhoneResource.pref_sipinfo_dtmf_key,
				VPhoneResource.pref_sipinfo_dtmf_default));

		String displayn = getPrefString(VPhoneResource.pref_display_name_key,VPhoneResource.pref_display_name_default);
		String username = getPrefString(VPhoneResource.pref_user_name_key,VPhoneResource.pref_user_name_default);
		mLc.setPrimaryContact(displayn, username);
		try {
			initAccounts();
			updateNetworkReachability(true);
		} catch (LinphoneCoreException e) {
			throw new LinphoneConfigException("Wrong settings", e);
		}
	}

	/**
	 * Sets the signaling transports from configuration.
	 * 
	 * @param t
	 *            the new signaling transports from configuration
	 */
	private void setSignalingTransportsFromConfiguration(
			LinphoneCore.Transports t) {
		LinphoneCore.Transports ports = new LinphoneCore.Transports(t);
		int tPort = -1;
		try {
			// let the system pick a free port for TLS
			ServerSocket s = new ServerSocket(0);
			tPort = s.getLocalPort();
			s.close();
		} catch (Exception e) {
			// Lets hope this doesn't happen
		}
		// Only TLS gets a port; UDP and TCP are set to 0. If probing fails, tls stays at -1 and
		// that value is passed to the core as is.
		ports.tls = tPort;
		ports.udp = 0;
		ports.tcp = 0;
		mLc.setSignalingTransportPorts(ports);
	}

	public void updateNetworkReachability(boolean isInit) {
		ConnectivityManager cm = (ConnectivityManager) mServiceContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo eventInfo = cm.getActiveNetworkInfo();
		if (eventInfo != null
				&& eventInfo.getState() == NetworkInfo.State.CONNECTED) {
			try {
				String userAgent;
				userAgent = getUserAgent();
				mLc.setUserAgent(userAgent, "");
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			LinphoneProxyConfig proxyConfig = mLc.getDefaultProxyConfig();
			// Re-committing the unchanged default proxy config makes the core apply it again with
			// the new user agent; this happens only when a network is connected.
			if (proxyConfig != null)
				proxyConfig.edit().done();
		}
	}

	public String getUserAgent() throws PackageManager.NameNotFoundException {
		PackageManager pm = mServiceContext.getPackageManager();
		PackageInfo pi = pm.getPackageInfo(mServiceContext.getPackageName(),
				0);
		// For example appName "Foo", versionName "1.2" and versionCode 5 give "Foo/android/1.2_5/"
		// followed by the network status.
		String versioninfo = pi.versionName + "_" + pi.versionCode;

		StringBuilder userAgent = new StringBuilder();
		userAgent.append(appName).append("/").append("android/")
				.append(versioninfo).append("/")
				.append(VPhoneManagerUtil.getNetWorkStatus(mServiceContext));
		return userAgent.toString();
	}

	/**
	 * Inits the from conf tunnel.
	 */
	private void initFromConfTunnel() {
		if (mLc.isTunnelAvailable()) {
			NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
			mLc.tunnelCleanServers();
			String ip = mPref.getString(VPhoneResource.pref_tunnel_host_key,"");
			// A non-numeric stored port throws NumberFormatException here.
			int port = Integer.parseInt(getPrefString(VPhoneResource.pref_tunnel_port_key,"443"));
			mLc.tunnelAddServerAndMirror(ip, port, 12345, 500);
			manageTunnelServer(info);
		}
	}


	/**
	 * Manage tunnel server.
	 * 
	 * @param info
	 *            the info
	 */
	public void manageTunnelServer(NetworkInfo info) {
		// This method is public and may be called before the core exists or after it is destroyed,
		// so it returns early then.
		if (mLc == null || !mLc.isTunnelAvailable()) {
			return;
		}
		Log.i("Managing tunnel");
		if (isTunnelNeeded(info)) {
			Log.i("Tunnel need to be activated");
			mLc.tunnelEnable(true);
		} else {
			Log.i("Tunnel should not be used");
			String pref = getPrefString(VPhoneResource.pref_tunnel_mode_key,VPhoneResource.tunnel_mode_entry_value_disabled);
			mLc.tunnelEnable(false);
			// in auto mode, let the core detect whether the tunnel is needed
			if (VPhoneResource.tunnel_mode_entry_value_auto.equals(pref)) {
				mLc.tunnelAutoDetect();
			}
		}
	}

	/**
	 * Gets the context.
	 * 
	 * @return the context
	 */
	public static Context getContext() {
		return mServiceContext;
	}

	/**
	 * Checks if is tunnel needed.
	 * 
	 * @param info
	 *            the info
	 * @return true, if is tunnel needed
	 */
	private boolean isTunnelNeeded(NetworkInfo info) {

		// Rules: no active network means no tunnel, "always" mode means tunnel on any network, "3G
		// only" mode means tunnel on any non-wifi network, and every other case means no tunnel.
		if (info == null) {
			Log.i("No connectivity: tunnel should be disabled");
			return false;
		}

		String pref = getPrefString(VPhoneResource.pref_tunnel_mode_key,VPhoneResource.tunnel_mode_entry_value_disabled);
		if (VPhoneResource.tunnel_mode_entry_value_always.equals(pref)) {
			return true;
		}

		boolean connectionBased = false;
		connectionBased = info.getType() != ConnectivityManager.TYPE_WIFI
				&& VPhoneResource.tunnel_mode_entry_value_3G_only.equals(pref);
		if (connectionBased) {
			Log.i("need tunnel: 'no wifi' connection");
			return true;
		}

		return false;
	}

	/**
	 * Sets the gsm idle.
	 * 
	 * @param gsmIdle
	 *            the new gsm idle
	 */
	public static void setGsmIdle(boolean gsmIdle) {
		LinphoneManager mThis = instance;
	}

	/**
	 * Destroy.
	 */
	public static synchronized void destroy() {
		if (instance != null) {
			// sExited is set before teardown so getLcIfManagerNotDestroyedOrNull returns null from
			// now on; only a constructor resets it.
			sExited = true;
			instance.doDestroy();
		}
	}

	/**
	 * Do destroy.
	 */
	private void doDestroy() {
		try {
			// The timer is cancelled before the core is destroyed, so no new iterate task is
			// posted against a destroyed core.
			mTimer.cancel();
			mLc.destroy();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			// These are cleared in finally, so a failing destroy still leaves the manager
			// unreachable and getInstance reports it as destroyed.
			mLc = null;
			instance = null;
		}
	}

	/**
	 * Sets the contact params.
	 * 
	 * @param params
	 *            the new contact params
	 */
	public void setContactParams(String params) {
		contactParams = params;
	}

	/**
	 * Gets the pref boolean.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 * @return the pref boolean
	 */
	private boolean getPrefBoolean(int key, boolean value) {
		// Integer keys are string resource ids resolved through mR; the String overloads use the
		// key literally.
		return mPref.getBoolean(mR.getString(key), value);
	}

	/**
	 * Gets the pref boolean.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 * @return the pref boolean
	 */
	private boolean getPrefBoolean(String key, boolean value) {
		return mPref.getBoolean(key, value);
	}

	/**
	 * Gets the lc.
	 * 
	 * @return the lc
	 */
	public static final synchronized LinphoneCore getLc() {
		// This can return null when startLibLinphone failed before the core was assigned.
		return getInstance().mLc;

	}

	/**
	 * Gets the LP config xsd path.
	 * 
	 * @return the LP config xsd path
	 */
	public String getLPConfigXsdPath() {
		return mLPConfigXsd;
	}

	/**
	 * Gets the pref string.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 * @return the pref string
	 */
	private String getPrefString(int key, String value) {
		return mPref.getString(mR.getString(key), value);
	}

	/**
	 * Gets the pref int.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 * @return the pref int
	 */
	private int getPrefInt(int key, int value) {
		return mPref.getInt(mR.getString(key), value);
	}

	/**
	 * Gets the pref string, with a string resource as default.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the resource id of the default value
	 * @return the pref string
	 */
	private String getPrefString(int key, int value) {
		// Both the key and the default are string resource ids.
		return mPref.getString(mR.getString(key), mR.getString(value));
	}

	/**
	 * Gets the pref string.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 * @return the pref string
	 */
	private String getPrefString(String key, String value) {
		return mPref.getString(key, value);
	}

	/**
	 * Gets the string.
	 * 
	 * @param key
	 *            the key
	 * @return the string
	 */
	private String getString(int key) {
		return mR.getString(key);
	}

	/**
	 * Enable disable audio codec.
	 * 
	 * @param codec
	 *            the codec
	 * @param enable
	 *            the enable
	 * @throws LinphoneCoreException
	 *             the linphone core exception
	 */
	private void enableDisableAudioCodec(String codec, int rate, int channels,
			boolean enable) throws LinphoneCoreException {
		PayloadType pt = mLc.findPayloadType(codec, rate, channels);
		if (pt != null)
			mLc.enablePayloadType(pt, enable);
	}

	/**
	 * Enable disable audio codec.
	 * 
	 * @param codec
	 *            the codec
	 * @param key
	 *            the key
	 * @throws LinphoneCoreException
	 *             the linphone core exception
	 */
	private void enableDisableAudioCodec(String codec, int rate, int channels,
			int key) throws LinphoneCoreException {
		boolean enable;
		PayloadType pt = mLc.findPayloadType(codec, rate, channels);
		if (pt != null) {
			// A codec driven by a preference is off unless that preference is set to true.
			enable = getPrefBoolean(key, false);
			mLc.enablePayloadType(pt, enable);
		}
	}

	/**
	 * Enable disable audio codec.
	 * 
	 * @param codec
	 *            the codec
	 * @param key
	 *            the key
	 * @throws LinphoneCoreException
	 *             the linphone core exception
	 */
	private void enableDisableAudioCodec(String codec, int rate, int channels,
			String key) throws LinphoneCoreException {
		boolean enable;
		PayloadType pt = mLc.findPayloadType(codec, rate, channels);
		if (pt != null) {
			enable = getPrefBoolean(key, false);
			mLc.enablePayloadType(pt, enable);
		}
	}

	public void logout() {
		if (mLc != null) {
			// Registration is turned off between edit() and done(). All default shared preferences
			// are then wiped, so a later initAccounts finds no username and creates no account.
			LinphoneProxyConfig lpc = mLc.getDefaultProxyConfig();
			if (lpc != null) {
				lpc.edit();
				lpc.enableRegister(false);
				lpc.done();
			}
			mLc.clearCallLogs();
			mLc.clearAuthInfos();
		}
		VICService.instance().stopSelf();
		PreferenceManager.getDefaultSharedPreferences(mServiceContext).edit()
				.clear().commit();
	}

	/**
	 * Gets the lc if manager not destroyed or null.
	 * 
	 * @return the lc if manager not destroyed or null
	 */
	public static synchronized LinphoneCore getLcIfManagerNotDestroyedOrNull() {
		if (sExited) {
			// Can occur if the UI thread play a posted event but in the meantime
			// the LinphoneManager was destroyed
			// Ex: stopping the service
			Log.w("Trying to get linphone core while LinphoneManager already destroyed");
			return null;
		}
		return getLc();
	}

	/**
	 * Checks if is instanciated.
	 * 
	 * @return true, if is instanciated
	 */
	public static final boolean isInstanciated() {
		return instance != null;
	}
	
	public void newOutgoingCall(String value, String name, String key) {
		// 尝试连接 
		final String to = value;
		final String userid = name;
		final String userinfo = key;
		
		LinphoneAddress lAddress;
		try {
			lAddress = mLc.interpretUrl(to);
			LinphoneProxyConfig lpc = mLc.getDefaultProxyConfig();
			// When self calls are forbidden, the URI-only form of the target is compared with the
			// default identity and a match silently places no call.
			if (VPhoneResource.forbid_self_call && lpc != null	&& lAddress.asStringUriOnly().equals(lpc.getIdentity())) {
				return;
			}
		} catch (LinphoneCoreException e1) {
			return;
		}
		lAddress.setDisplayName(value);
		// Any network other than wifi counts as low bandwidth.
		final boolean isLowBandwidthConnection = VPhoneManagerUtil.isWifiNetwork(mServiceContext)?false:true;
		if (mLc.isNetworkReachable()) {
			try {
		
				// userinfo and userid must not be null. Base64 with NO_WRAP keeps the header
				// values on one line, e.g. "abc" becomes "YWJj".
				byte[] bytes = userinfo.getBytes("utf-8");
				String base64UserInfo = new String(Base64.encode(bytes, Base64.NO_WRAP));
				byte[] bytes2 = userid.getBytes("utf-8");
				String base64UserId = new String(Base64.encode(bytes2, Base64.NO_WRAP));
				LinphoneCore lc = LinphoneManager.getLc();
				LinphoneCallParams params = lc.createDefaultCallParameters();
				params.addCustomHeader("userid", base64UserId);
				params.addCustomHeader("userinfo", base64UserInfo);
				//增加头，表示发送的目标系统是iphone
				params.addCustomHeader("TO_OS", "iphone");
				// The bandwidth profile is applied first, so the video and low-bandwidth settings
				// that follow override it.
				BandwidthManager.getInstance().updateWithProfileSettings(lc, params);
				params.setVideoEnabled(false);
				if (isLowBandwidthConnection) {
					params.enableLowBandwidth(true);
					Log.d("Low bandwidth enabled in call params");
				}
				lAddress.getDisplayName();
				// If the invite throws LinphoneCoreException, no call is placed and nothing is
				// logged or reported.
				lc.inviteAddressWithParams(lAddress, params);
			} catch (LinphoneCoreException e) {
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		} else 	{
			Log.e("Error: Network is unreachable");
		}
	
	}
}
