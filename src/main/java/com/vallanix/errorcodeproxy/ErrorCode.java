/*
 * Holds the byte constants that name error categories and the detail ids inside each category, and
 * gives Java access to a native error-code service. The static initializer loads the JNI library
 * when the class is first initialized, and getInstance() hands out one shared object on which the
 * three native methods are called. The constants are passed straight into recordErrorcode as its
 * type and id bytes. No Java-side state exists apart from the singleton reference; all connection
 * and storage behaviour lives in the native library.
 */
package com.vallanix.errorcodeproxy;

public class ErrorCode {

	/** 错误代码过程：块，记录num，级别，值，时间 */
	public static final byte MEMBER_HEAD = 0;
	public static final byte MEMBER_CODE = 1;
	public static final byte MEMBER_PARAM = 2;
	public static final byte MEMBER_NUM = 3;
	public static final byte MEMBER_TIME = 4;
	/**
	 * MEMBER_MAX is 8 while the highest listed member index is MEMBER_TIME at 4, so indices 5 to 7
	 * have no name here.
	 */
	public static final byte MEMBER_MAX = 8;

	/** 描述错误级别 */
	public static final byte ASTERN_ERROR = 1;
	public static final byte USB_SD_ERROR = 2;
	public static final byte SPRING_BOX_ERROR = 3;
	public static final byte DISPLAY_ERROR = 4;
	public static final byte CRASH_ERROR = 5;
	public static final byte NOT_BOOT_ERROR = 6;
	public static final byte DATA_ERROR = 7;
	public static final byte COMM_ERROR = 8;
	public static final byte POWER_ERROR = 9;
	public static final byte HARDWARE_ERROR = 10;
	public static final byte DRIVE_ERROR = 11;
	public static final byte UPGRADE_ERROR = 12;
	public static final byte APP_CRASH_ERROR = 13;
	public static final byte ADDR_UUID_ERROR = 14;
	/**
	 * Category values run without gaps from ASTERN_ERROR at 1 to POWER_ON_ERROR at 15. Each later
	 * group restarts its detail ids at 1, so a detail value means something only next to its
	 * category.
	 */
	public static final byte POWER_ON_ERROR = 15;

	/** 倒车相关错误 */
	public static final byte ARM2_ERROR = 1;
	public static final byte INIT_EMMC_ERROR = 2;
	public static final byte ASTERN_SIGNAL_ERROR = 3;
	public static final byte VIDEO_CHANNEL_ERROR = 4;
	public static final byte ASTERN_CAMERA_ERROR = 5;

	/**
	 * USB相关错误
	 */
	public static final byte SPOT_USB_ERROR = 1;
	public static final byte MOUNT_USB_ERROR = 2;

	/**
	 * SD卡相关错误
	 */
	public static final byte SPOT_SD_ERROR = 3;
	/**
	 * Unlike the other groups, the USB, SD and multimedia blocks share one sequence, running from
	 * 1 to 9 without overlap. For example, SPOT_SD_ERROR is 3 rather than restarting at 1.
	 */
	public static final byte MOUNT_SD_ERROR = 4;

	/**
	 * 多媒体相关错误
	 */
	public static final byte MEDIA_ERROR = 5;
	public static final byte VIDEO_RESOURCE_ERROR = 6;
	public static final byte SD_CRC_ERROR = 7;
	public static final byte KERNEL_NULL_POINTER = 8;
	public static final byte USB_SEND_DATA_ERROR = 9;

	/**
	 * 系统Crush相关
	 */
	public static final byte SERVICE_EXE_ERROR = 1;
	public static final byte SDPCIS_EXE_ERROR = 2;
	public static final byte NAVIGATION_EXE_ERROR = 3;
	public static final byte WM_HIBERNATE_ERROR = 4;
	public static final byte MESSAGE_BOX_ERROR = 5;

	/**
	 * These two ids have no heading of their own, and their values 1 and 2 coincide with ids in
	 * other groups, such as ARM2_ERROR and INIT_EMMC_ERROR.
	 */
	public static final byte GUI_ERROR = 1;
	public static final byte IPU_ERROR = 2;

	public static final byte TOUCH_SCREEN_ERROR = 1;
	public static final byte DRIVE_THREAD_ERROR = 2;
	public static final byte THIRD_PARTY_APP_ERROR = 3;

	/**
	 * CRYSTAL_ERROR takes 4, carrying on from the three ids numbered 1 to 3 just above.
	 */
	public static final byte CRYSTAL_ERROR = 4;

	/**
	 * 重启相关错误
	 */
	public static final byte MUP_MCU_INIT_ERROR = 1;
	public static final byte MAIN_CHIP_ERROR = 2;
	public static final byte FLASH_ERROR = 3;
	public static final byte MCU_REBOOT_ERROR = 4;

	public static final byte DATA_DRIVE_LETTER_ERROR = 1;
	public static final byte DRIVE_LETTER_ALTER_ERROR = 2;
	public static final byte FORMAT_ERROR = 3;
	public static final byte BT_DATA_ERROR = 4;
	public static final byte ASTERN_DATA_ERROR = 5;
	public static final byte CARLIFE_SHELL_ERROR = 6;
	public static final byte MEDIA_DATABASE_ERROR = 7;
	public static final byte RAIDO_DATABASE_ERROR = 8;
	public static final byte CONFIG_DATA_ERROR = 9;
	public static final byte MOUNT_EMMC_ERROR = 10;

	// ==============中间层通讯等相关错误==============//
	public static final byte MCU_COMM_ERROR = 1;
	public static final byte BT_COMM_ERROR = 2;
	public static final byte DVR_COMM_ERROR = 3;
	public static final byte ISDB_COMM_ERROR = 4;
	public static final byte SIRIUSXM_COMM_ERROR = 5;
	public static final byte ECAR_COMM_ERROR = 6;
	public static final byte AVM_COMM_ERROR = 7;
	public static final byte AKM773_COMM_ERROR = 8;
	public static final byte RADAR_COMM_ERROR = 9;
	public static final byte FPD_LINK_COMM_ERROR = 10;
	public static final byte FLY_COMM_ERROR = 11;
	public static final byte TOUCH_IC_COMM_ERROR = 12;
	public static final byte AUDIO_COMM_ERROR = 13;
	public static final byte VIDEO_COMM_ERROR = 14;
	public static final byte CHARGING_IC_IIC_COMM_ERROR = 15;

	/**
	 * MCU Power Supply
	 */
	public static final byte HIGHT_VOLTAGE_REBOOT = 1;
	public static final byte LOW_VOLTAGE_REBOOT = 2;
	public static final byte SUPER_LOW_VOLTAGE_REBOOT = 3;
	public static final byte WATCHDOG_RESET = 4;
	public static final byte HARDWARE_RESET = 5;
	public static final byte SOFTWARE_RESET = 6;

	/**
	 * 硬件模块相关错误
	 */
	public static final byte RAIDO_HARDWARE_ERROR = 1;
	public static final byte RADAR_HARDWARE_ERROR = 2;

	/**
	 * 驱动相关错误
	 */
	public static final byte TOUCH_SCREEN_DRIVE_ERROR = 1;
	public static final byte WIFI_DRIVE_ERROR = 2;
	public static final byte AUDIO_DRIVE_ERROR = 3;
	public static final byte VIDEO_DRIVE_ERROR = 4;

	/**
	 * Upgrade 升级相关错误
	 */
	public static final byte APP_UPGRADE_ERROR = 1;
	public static final byte OS_UPGRADE_ERROR = 2;
	public static final byte MCU_UPGRADE_ERROR = 3;
	public static final byte READ_UPGRADE_CONFIG_ERROR = 4;
	public static final byte READ_UPGRADE_FILE_ERROR = 5;
	public static final byte CHECK_UPGRADE_PACKAGE_ERROR = 6;
	public static final byte READ_UPGRADE_FLAG_BIT_ERROR = 7;

	/**
	 * 各个APP Crash 相关错误
	 **/
	public static final byte MIDWARESERVICE_APP_CRASH = 0x01;
	/**
	 * The app crash ids are written in hex and run consecutively from 0x01 to 0x35, which is 1 to
	 * 53. They therefore stay within the positive range of a signed byte, whose maximum is 127.
	 */
	public static final byte LAUNCHER_APP_CRASH = 0x02;
	public static final byte RADIO_APP_CRASH = 0x03;
	public static final byte BT_APP_CRASH = 0x04;
	public static final byte SETTING_APP_CRASH = 0x05;
	public static final byte MUSIC_APP_CRASH = 0x06;
	public static final byte VIDEO_APP_CRASH = 0x07;
	public static final byte PHOTO_APP_CRASH = 0x08;
	public static final byte DVR_APP_CRASH = 0x09;
	public static final byte AUX_IN_APP_CRASH = 0x0A;
	public static final byte AVM_APP_CRASH = 0x0B;
	public static final byte CARLIFE_APP_CRASH = 0x0C;
	public static final byte UPGRADE_APP_CRASH = 0x0D;
	public static final byte FILE_EXPLORER_APP_CRASH = 0x0E;
	public static final byte LOG_FILE_RECORD_APP_CRASH = 0x0F;
	public static final byte MISC_APP_CRASH = 0x10;
	public static final byte SYSTEM_UI_APP_CRASH = 0x11;
	public static final byte EQ_APP_CRASH = 0x12;
	public static final byte MEDIA_SCANNER_APP_CRASH = 0x13;
	public static final byte ATV_APP_CRASH = 0x14;
	public static final byte HELP_APP_CRASH = 0x15;
	public static final byte CDC_APP_CRASH = 0x16;
	public static final byte CMMB_APP_CRASH = 0x17;
	public static final byte DAB_APP_CRASH = 0x18;
	public static final byte DISC_APP_CRASH = 0x19;
	public static final byte DTV_APP_CRASH = 0x1A;
	public static final byte DVBT_APP_CRASH = 0x1B;
	public static final byte HDMI_APP_CRASH = 0x1C;
	public static final byte IPOD_APP_CRASH = 0x1D;
	public static final byte ISDB_APP_CRASH = 0x1E;
	public static final byte MANUAL_APP_CRASH = 0x1F;
	public static final byte SWC_APP_CRASH = 0x20;
	public static final byte CARPLAY_APP_CRASH = 0x21;
	public static final byte ANDROID_AUTO_APP_CRASH = 0x22;
	public static final byte WEB_LINK_APP_CRASH = 0x23;
	public static final byte FACTORY_APP_CRASH = 0x24;
	public static final byte EASY_WIFI_APP_CRASH = 0x25;
	public static final byte ECAR_APP_CRASH = 0x26;
	public static final byte MUSIC_ONLINE_APP_CRASH = 0x27;
	public static final byte WEATHER_APP_CRASH = 0x28;
	public static final byte MEDIA_APP_CRASH = 0x29;
	public static final byte SPEECH_APP_CRASH = 0x2A;
	public static final byte NEWS_APP_CRASH = 0x2B;
	public static final byte NAVIGATION_APP_CRASH = 0x2C;
	public static final byte TERMS_APP_CRASH = 0x2D;
	public static final byte RADIO_ONLINE_APP_CRASH = 0x2E;
	public static final byte TPMS_APP_CRASH = 0x2F;
	public static final byte EV_APP_CRASH = 0x30;
	public static final byte SIRIUSXM_APP_CRASH = 0x31;
	public static final byte CAR_BIT_APP_CRASH = 0x32;
	public static final byte DUER_OSAPP_CRASH = 0x33;
	public static final byte GUO_GUANG_ZHONG_BO_APP_CRASH = 0x34;
	public static final byte BAIDU_YUN_APP_CRASH = 0x35;

	/**
	 * 地址/UUID相关错误
	 */
	public static final byte BT_ADDR_ERROR = 1;
	public static final byte NAVIGATION_UUID_ERROR = 2;
	public static final byte CARD_BIT_UUID_ERROR = 3;
	public static final byte SSP_LINK_UUID_ERROR = 4;
	public static final byte CARLIFE_UUID_ERROR = 5;

	/**
	 * 上电启动相关错误
	 */
	public static final byte WIFI_POWER_ON_ERROR = 1;
	public static final byte BT_POWER_ON_ERROR = 2;

	/**
	 * Stays null until the first getInstance() call, and afterwards refers to the one object
	 * through which the native methods are reached.
	 */
	private static ErrorCode mErrorCode = null;

	public static ErrorCode getInstance() {
		// The unsynchronized first check skips the lock once an instance exists. The second check,
		// made while holding the class lock, stops a thread that was waiting for the lock from
		// constructing another instance after the first thread has already done so.
		if (mErrorCode == null) {
			synchronized (ErrorCode.class) {
				if (mErrorCode == null) {
					mErrorCode = new ErrorCode();
				}
			}
		}
		return mErrorCode;
	}

	static {
		// This runs once during class initialization, so it happens before getInstance() or any
		// native method can be used. If the library cannot be found, System.loadLibrary throws
		// UnsatisfiedLinkError and initialization of this class fails.
		System.loadLibrary("errorcodeproxy_jni");
	}

	/**
	 * This is an instance method, so callers reach it through getInstance(). Its result comes only
	 * from the native library; nothing in the Java code stores or retries it.
	 */
	public native boolean connectErrorCodeServer();

	/**
	 * The three bytes go to native code without any Java-side range check, so any byte value is
	 * accepted, including negative ones. For example, recordErrorcode(USB_SD_ERROR,
	 * MOUNT_SD_ERROR, p) passes 2 and 4 followed by the caller's parameter byte.
	 */
	public native boolean recordErrorcode(byte type, byte id, byte param);

	/**
	 * @param msg
	 *            消息,类型为字节数组，只能是从头开始的，即索引是[0,1,2,3,...,N]
	 * @param nlen
	 *            要读取的消息字节数 数组，[0,nlne-1]
	 * @return 读取成功时返回true，否则false
	 */
	public native boolean getErrorcode(byte[] msg, int nlen);
}
