/*
 * Records each TYPE ID PARAM triple given, then prints the error log, one line per record.
 * ERRORCODE_SOCKET=target/errorcode.sock java -cp target/classes -Djava.library.path=target \
 *     examples/RecordError.java TYPE ID PARAM [TYPE ID PARAM ...]
 */
import com.vallanix.errorcodeproxy.ErrorCode;
import java.nio.ByteBuffer;
import java.time.Instant;

public class RecordError {

	public static void main(String[] args) {
		ErrorCode errorCode = ErrorCode.getInstance();
		if (!errorCode.connectErrorCodeServer()) {
			System.err.println("connect failed: is the error-code server running?");
			System.exit(1);
		}
		for (int i = 0; i + 2 < args.length; i += 3) {
			boolean taken = errorCode.recordErrorcode(Byte.parseByte(args[i]), Byte.parseByte(args[i + 1]),
					Byte.parseByte(args[i + 2]));
			System.out.printf("record %s %s %s: %s%n", args[i], args[i + 1], args[i + 2], taken ? "taken" : "not taken");
		}
		byte[] log = new byte[ErrorCode.MEMBER_MAX * 8];
		if (!errorCode.getErrorcode(log, log.length)) {
			System.err.println("reading the error log failed");
			System.exit(1);
		}
		for (int r = 0; r < log.length && log[r + ErrorCode.MEMBER_HEAD] != 0; r += ErrorCode.MEMBER_MAX) {
			long time = ByteBuffer.wrap(log, r + ErrorCode.MEMBER_TIME, 4).getInt() & 0xFFFFFFFFL;
			System.out.printf("type %d id %d param %d num %d time %s%n", log[r + ErrorCode.MEMBER_HEAD],
					log[r + ErrorCode.MEMBER_CODE], log[r + ErrorCode.MEMBER_PARAM], log[r + ErrorCode.MEMBER_NUM] & 0xFF,
					Instant.ofEpochSecond(time));
		}
	}
}
