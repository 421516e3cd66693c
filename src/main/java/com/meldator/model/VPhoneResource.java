/*
 * Holds the string keys and default values for the app's stored settings (account, registration,
 * network, codec, DTMF, tunnel and push options) plus a few global switches. Every member is
 * public, static and not final, so any code can read it and can also reassign it at runtime, which
 * changes the value for every later reader. Where a setting has a default, it sits beside its key,
 * typed as the setting is read: String for numeric settings held as text, boolean for toggles.
 */
package com.meldator.model;

/**
 * Resources class
 */
public class VPhoneResource {
    public static  String pref_prefix_key = "pref_prefix_key";
    public static  String pref_escape_plus_key = "pref_escape_plus_key";
    public static  String pref_username_key = "pref_username_key";
    public static  String pref_passwd_key = "pref_passwd_key";
    public static  String pref_domain_key = "pref_domain_key";
    public static  String pref_proxy_key = "pref_proxy_key";
    public static  String pref_expire_key = "pref_expire_key";
    /**
     * Held as text, not a number, so a reader must parse it; "540" parses to 540.
     */
    public static  String pref_expire_default = "540";
    public static  String push_reg_id_key = "push_reg_id_key";
    public static  String push_sender_id = "YOUR_PUSH_SENDER_ID";
    public static  String pref_push_notification_key = "pref_push_notification_key";
    /**
     * Has no matching preference key here, so it changes only when code assigns the field.
     */
    public static boolean enable_push_id = true;
    public static boolean pref_push_notification_default = false;
    public static String pref_remote_provisioning_key = "pref_remote_provisioning_key";
    public static String pref_remote_provisioning_default = "";
    public static String pref_ipv6_key = "pref_ipv6_key";
    public static String pref_debug_key = "pref_debug_key";
    public static boolean disable_every_log = false;
    public static boolean pref_debug_default = false;
    public static String app_name = "vphone";
    public static String pref_incoming_call_timeout_default = "30";
    /**
     * The stored key text is pref_incoming_expire_key, not the field's name, so the stored value
     * is found only through this field and never through a literal spelled like the field.
     */
    public static String pref_incoming_call_timeout_key = "pref_incoming_expire_key";
    public static String pref_codec_speex16_key = "pref_codec_speex16_key";
    public static String pref_echo_cancellation_key = "pref_echo_cancellation_key";
    public static boolean pref_echo_canceller_default = true;
    public static String pref_stun_server_key = "pref_stun_server_key";
    public static String default_stun = "stun.voip.example";
    public static String pref_ice_enable_key = "pref_ice_enable_key";
    public static boolean pref_ice_enabled_default = false;
    public static String pref_upnp_enable_key = "pref_upnp_enable_key";
    public static boolean pref_upnp_enabled_default = false;
    public static String pref_rfc2833_dtmf_key = "pref_rfc2833_dtmf_key";
    public static boolean pref_rfc2833_dtmf_default = true;
    public static String pref_sipinfo_dtmf_key = "pref_sipinfo_dtmf_key";
    public static boolean pref_sipinfo_dtmf_default = false;
    public static String pref_display_name_key = "pref_display_name_key";
    public static String pref_display_name_default = "Linphone Android";
    public static String pref_user_name_key = "pref_user_name_key";
    public static  String pref_user_name_default = "linphone.android";
    public static  String pref_tunnel_host_key = "pref_tunnel_host_key";
    public static  String pref_tunnel_port_key = "pref_tunnel_port_key";
    public static  String pref_tunnel_mode_key = "pref_tunnel_mode_key";
    /**
     * The four values of the tunnel mode setting stored under pref_tunnel_mode_key; the mode is
     * kept as text, so it must be compared with these exact strings.
     */
    public static  String tunnel_mode_entry_value_disabled = "disabled";
    public static  String tunnel_mode_entry_value_auto = "auto";
    public static  String tunnel_mode_entry_value_always = "always";
    public static  String tunnel_mode_entry_value_3G_only = "3G_only";

    /**
     * One key per codec toggle; with pref_codec_speex16_key above, these name all the codec
     * settings listed here.
     */
    public static  String pref_codec_g722_key = "pref_codec_g722_key";
    public static  String pref_codec_g729_key = "pref_codec_g729_key";
    public static  String pref_codec_pcmu_key = "pref_codec_pcmu_key";
    public static  String pref_codec_pcma_key = "pref_codec_pcma_key";
    public static  String pref_codec_amrwb_key = "pref_codec_amrwb_key";
    public static  String pref_codec_silk16_key = "pref_codec_silk16_key";
    public static  String pref_codec_silk8_key = "pref_codec_silk8_key";
    public static  String pref_codec_opus_key = "pref_codec_opus_key";
    public static  String pref_codec_gsm_key = "pref_codec_gsm_key";
    public static  String pref_codec_amr_key  = "pref_codec_amr_key";

    /**
     * Disable self call
     * 禁用 本地拨其他的活动
     */
    public static boolean forbid_self_call = false;

    /**
     * Like forbid_self_call, a plain switch with no preference key, so it is set only by assigning
     * the field.
     */
    public static boolean auto_answer_calls = false;



    public static boolean allow_ringing_while_early_media = true;

}
