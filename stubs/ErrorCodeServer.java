/*
 * Stand-in for the head unit's error-code server, a separate daemon that can't be had here.
 * Usage: java stubs/ErrorCodeServer.java SOCKET_PATH
 * Keeps the error log in memory while it runs: one 8-byte record per type+id, in the order first
 * recorded, laid out as ErrorCode's MEMBER_* constants say (type, id, latest param, times recorded,
 * time of the latest record in seconds since 1970, big-endian).
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ErrorCodeServer {

	private static final List<byte[]> log = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		Path path = Path.of(args[0]);
		Files.deleteIfExists(path);
		ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
		server.bind(UnixDomainSocketAddress.of(path));
		while (true) {
			SocketChannel client = server.accept();
			new Thread(() -> serve(client)).start();
		}
	}

	private static void serve(SocketChannel client) {
		try (DataInputStream in = new DataInputStream(Channels.newInputStream(client));
				OutputStream out = Channels.newOutputStream(client)) {
			while (true) {
				byte request = in.readByte();
				if (request == 'R') {
					record(in.readByte(), in.readByte(), in.readByte());
					out.write(1);
				} else if (request == 'G') {
					out.write(read(in.readInt()));
				} else {
					return;
				}
			}
		} catch (IOException e) {
			// the client has gone
		}
	}

	private static synchronized void record(byte type, byte id, byte param) {
		byte[] record = log.stream().filter(r -> r[0] == type && r[1] == id).findFirst().orElse(null);
		if (record == null) {
			record = new byte[] { type, id, 0, 0, 0, 0, 0, 0 };
			log.add(record);
		}
		record[2] = param;
		record[3]++;
		ByteBuffer.wrap(record, 4, 4).putInt((int) (System.currentTimeMillis() / 1000));
	}

	private static synchronized byte[] read(int nlen) {
		byte[] answer = new byte[nlen];
		for (int i = 0; i < log.size() && i * 8 < nlen; i++) {
			System.arraycopy(log.get(i), 0, answer, i * 8, Math.min(8, nlen - i * 8));
		}
		return answer;
	}
}
