/*
 * Native half of ErrorCode: talks to the error-code server over a Unix stream socket, at the path
 * in ERRORCODE_SOCKET or /dev/socket/errorcode. Every thread shares one connection, one request
 * and its answer at a time.
 * record: 'R', type, id, param; answer 1 byte, 1 when recorded.
 * read:   'G', nlen as 4 bytes big-endian; answer nlen bytes of the log.
 */
#include <stdlib.h>
#include <string.h>
#include <pthread.h>
#include <sys/socket.h>
#include <sys/un.h>
#include <unistd.h>
#include "com_vallanix_errorcodeproxy_ErrorCode.h"

static int server_fd = -1;
static pthread_mutex_t server_lock = PTHREAD_MUTEX_INITIALIZER;

/* Sends the request and reads the whole answer; a failed exchange closes the connection. */
static int exchange(const char *request, size_t request_len, char *answer, size_t answer_len)
{
	size_t got = 0;
	ssize_t n;

	pthread_mutex_lock(&server_lock);
	if (server_fd >= 0 && send(server_fd, request, request_len, MSG_NOSIGNAL) == (ssize_t)request_len) {
		while (got < answer_len && (n = recv(server_fd, answer + got, answer_len - got, 0)) > 0)
			got += n;
	}
	if (got < answer_len && server_fd >= 0) {
		close(server_fd);
		server_fd = -1;
	}
	pthread_mutex_unlock(&server_lock);
	return got == answer_len;
}

JNIEXPORT jboolean JNICALL Java_com_vallanix_errorcodeproxy_ErrorCode_connectErrorCodeServer(JNIEnv *env, jobject self)
{
	const char *path = getenv("ERRORCODE_SOCKET");
	struct sockaddr_un addr = { .sun_family = AF_UNIX };
	jboolean connected;

	strncpy(addr.sun_path, path ? path : "/dev/socket/errorcode", sizeof(addr.sun_path) - 1);
	pthread_mutex_lock(&server_lock);
	if (server_fd >= 0)
		close(server_fd);
	server_fd = socket(AF_UNIX, SOCK_STREAM, 0);
	if (server_fd >= 0 && connect(server_fd, (struct sockaddr *)&addr, sizeof(addr)) != 0) {
		close(server_fd);
		server_fd = -1;
	}
	connected = server_fd >= 0;
	pthread_mutex_unlock(&server_lock);
	return connected;
}

JNIEXPORT jboolean JNICALL Java_com_vallanix_errorcodeproxy_ErrorCode_recordErrorcode(JNIEnv *env, jobject self,
		jbyte type, jbyte id, jbyte param)
{
	char request[4] = { 'R', type, id, param };
	char answer = 0;

	return exchange(request, sizeof(request), &answer, 1) && answer == 1;
}

JNIEXPORT jboolean JNICALL Java_com_vallanix_errorcodeproxy_ErrorCode_getErrorcode(JNIEnv *env, jobject self,
		jbyteArray msg, jint nlen)
{
	char request[5] = { 'G', nlen >> 24, nlen >> 16, nlen >> 8, nlen };
	char *answer;
	int ok;

	if (nlen < 1 || msg == NULL || (*env)->GetArrayLength(env, msg) < nlen)
		return JNI_FALSE;
	answer = malloc(nlen);
	ok = answer != NULL && exchange(request, sizeof(request), answer, nlen);
	if (ok)
		(*env)->SetByteArrayRegion(env, msg, 0, nlen, (jbyte *)answer);
	free(answer);
	return ok;
}
