/*
 * Tests ErrorCode against a server process started before each test from
 * stubs/ErrorCodeServer.java on the socket path in ERRORCODE_SOCKET, and stopped after it. Each
 * test gets the shared instance already connected. It records triples, then reads the log back as
 * consecutive MEMBER_MAX-byte records.
 */
package com.vallanix.errorcodeproxy;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs each test against a fresh stand-in server (stubs/ErrorCodeServer.java) on ERRORCODE_SOCKET. */
class ErrorCodeTest {

	private final ErrorCode errorCode = ErrorCode.getInstance();
	private Process server;

	@BeforeEach
	void startServer() throws Exception {
		server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"stubs/ErrorCodeServer.java", System.getenv("ERRORCODE_SOCKET")).inheritIO().start();
		// The socket may not exist yet when the process starts, so connecting is retried every 50
		// ms, for up to 300 tries (about 15 seconds), and the test fails early if the process
		// dies.
		for (int tries = 0; !errorCode.connectErrorCodeServer(); tries++) {
			assertTrue(tries < 300 && server.isAlive(), "the stand-in server did not start");
			Thread.sleep(50);
		}
	}

	@AfterEach
	void stopServer() throws Exception {
		server.destroy();
		// Waiting for exit keeps this server from running alongside the next test's server, which
		// binds the same path.
		server.waitFor();
	}

	private byte[] readLog(int records) {
		// The buffer holds whole records, so readLog(3) asks for 3 * MEMBER_MAX bytes.
		byte[] log = new byte[records * ErrorCode.MEMBER_MAX];
		assertTrue(errorCode.getErrorcode(log, log.length));
		return log;
	}

	@Test
	void getInstanceReturnsTheSharedInstance() {
		assertSame(errorCode, ErrorCode.getInstance());
	}

	@Test
	void connectAgainDropsTheOldConnectionAndConnectsAnew() {
		// startServer already connected, so this is a second connect on a live connection.
		assertTrue(errorCode.connectErrorCodeServer());
		assertTrue(errorCode.recordErrorcode(ErrorCode.POWER_ERROR, ErrorCode.WATCHDOG_RESET, (byte) 0));
	}

	@Test
	void recordedErrorIsTaken() {
		assertTrue(errorCode.recordErrorcode(ErrorCode.ASTERN_ERROR, ErrorCode.ARM2_ERROR, (byte) 7));
	}

	@Test
	void getErrorcodeReadsOneRecordPerTypeAndIdInOrder() {
		errorCode.recordErrorcode(ErrorCode.USB_SD_ERROR, ErrorCode.MOUNT_SD_ERROR, (byte) 3);
		errorCode.recordErrorcode(ErrorCode.APP_CRASH_ERROR, ErrorCode.MUSIC_APP_CRASH, (byte) -1);
		// Taken after both records, so it sits within the 2-second tolerance used below.
		long now = System.currentTimeMillis() / 1000;
		byte[] log = readLog(3);
		assertArrayEquals(new byte[] { ErrorCode.USB_SD_ERROR, ErrorCode.MOUNT_SD_ERROR, 3, 1 },
				Arrays.copyOf(log, ErrorCode.MEMBER_TIME));
		assertArrayEquals(new byte[] { ErrorCode.APP_CRASH_ERROR, ErrorCode.MUSIC_APP_CRASH, -1, 1 },
				Arrays.copyOfRange(log, ErrorCode.MEMBER_MAX, ErrorCode.MEMBER_MAX + ErrorCode.MEMBER_TIME));
		assertEquals(now, ByteBuffer.wrap(log, ErrorCode.MEMBER_TIME, 4).getInt(), 2);
		// Only two records exist, so the server leaves the third slot zero-filled.
		assertArrayEquals(new byte[ErrorCode.MEMBER_MAX],
				Arrays.copyOfRange(log, 2 * ErrorCode.MEMBER_MAX, 3 * ErrorCode.MEMBER_MAX));
		assertArrayEquals(log, readLog(3), "the answer is exactly nlen bytes, so the next read starts clean");
	}

	@Test
	void repeatedTypeAndIdRaisesNumAndTakesTheNewParam() {
		errorCode.recordErrorcode(ErrorCode.COMM_ERROR, ErrorCode.MCU_COMM_ERROR, (byte) 1);
		errorCode.recordErrorcode(ErrorCode.COMM_ERROR, ErrorCode.MCU_COMM_ERROR, (byte) 9);
		byte[] log = readLog(2);
		assertEquals(9, log[ErrorCode.MEMBER_PARAM]);
		assertEquals(2, log[ErrorCode.MEMBER_NUM]);
		// The repeat merged into the first record, so the second slot's type byte is 0.
		assertEquals(0, log[ErrorCode.MEMBER_MAX + ErrorCode.MEMBER_HEAD]);
	}

	@Test
	void getErrorcodeIsFalseAndLeavesMsgWhenNlenIsLargerThanMsg() {
		errorCode.recordErrorcode(ErrorCode.DATA_ERROR, ErrorCode.FORMAT_ERROR, (byte) 1);
		byte[] msg = new byte[ErrorCode.MEMBER_MAX];
		// Here nlen is one byte larger than msg.
		assertFalse(errorCode.getErrorcode(msg, msg.length + 1));
		assertArrayEquals(new byte[ErrorCode.MEMBER_MAX], msg);
	}

	@Test
	void connectAndRecordAreFalseWhileNoServerRuns() throws Exception {
		// Run directly, so the @AfterEach call destroys a process that has already ended.
		stopServer();
		assertFalse(errorCode.recordErrorcode(ErrorCode.CRASH_ERROR, ErrorCode.SERVICE_EXE_ERROR, (byte) 0));
		assertFalse(errorCode.connectErrorCodeServer());
		assertFalse(errorCode.recordErrorcode(ErrorCode.CRASH_ERROR, ErrorCode.SERVICE_EXE_ERROR, (byte) 0));
	}
}
