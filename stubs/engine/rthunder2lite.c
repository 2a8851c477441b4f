/*
 * Stand-in for the native game engine librthunder2lite.so, which can't be had here.
 * It renders and plays nothing: each Jni call is logged through android.util.Log under the tag
 * "Engine", as one line with its name and arguments (byte data as its length and hex), so that
 * what reached the engine can be seen. FuseEncrypt/FuseDecrypt don't encrypt: they only turn
 * the text into its UTF-8 bytes and back. AudioMix fills the buffer with silence.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FN(name) Java_com_lorvibex_fuse_Jni_##name

static void log_line(JNIEnv *env, const char *line) {
  jclass log = (*env)->FindClass(env, "android/util/Log");
  jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
  jstring tag = (*env)->NewStringUTF(env, "Engine");
  jstring msg = (*env)->NewStringUTF(env, line);
  (*env)->CallStaticIntMethod(env, log, i, tag, msg);
  (*env)->DeleteLocalRef(env, msg);
  (*env)->DeleteLocalRef(env, tag);
  (*env)->DeleteLocalRef(env, log);
}

/* Logs prefix + text + suffix. */
static void log_text(JNIEnv *env, const char *prefix, jstring text, const char *suffix) {
  const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : "null";
  size_t size = strlen(prefix) + strlen(chars) + strlen(suffix) + 1;
  char *line = malloc(size);
  snprintf(line, size, "%s%s%s", prefix, chars, suffix);
  log_line(env, line);
  free(line);
  if (text) (*env)->ReleaseStringUTFChars(env, text, chars);
}

/* lead + "len=N,hex=...)" for n bytes at data (data may be NULL: then only the length is given). */
static char *bytes_text(const char *lead, const unsigned char *data, jint n) {
  char *out = malloc(strlen(lead) + 32 + 2 * (size_t)(n > 0 ? n : 0));
  int at = sprintf(out, "%slen=%d", lead, n);
  if (data) {
    at += sprintf(out + at, ",hex=");
    for (jint k = 0; k < n; k++) at += sprintf(out + at, "%02X", data[k]);
  }
  strcpy(out + at, ")");
  return out;
}

JNIEXPORT jint JNICALL FN(OnCreate)(JNIEnv *env, jclass cls, jstring apk, jstring dataDir) {
  const char *d = (*env)->GetStringUTFChars(env, dataDir, NULL);
  size_t size = strlen(d) + 3;
  char *suffix = malloc(size);
  snprintf(suffix, size, ",%s)", d);
  log_text(env, "OnCreate(", apk, suffix);
  free(suffix);
  (*env)->ReleaseStringUTFChars(env, dataDir, d);
  return 0;
}

JNIEXPORT jint JNICALL FN(OnDestroy)(JNIEnv *env, jclass cls) {
  log_line(env, "OnDestroy()");
  return 0;
}

JNIEXPORT jint JNICALL FN(OnEvent)(JNIEnv *env, jclass cls, jint type, jint type2, jint x, jint y,
                                   jint param) {
  char line[96];
  snprintf(line, sizeof line, "OnEvent(%d,%d,%d,%d,%d)", type, type2, x, y, param);
  log_line(env, line);
  return 0;
}

JNIEXPORT jint JNICALL FN(OnEventMessage)(JNIEnv *env, jclass cls, jint type, jint type2,
                                          jint param, jint param2, jstring text) {
  char prefix[96];
  snprintf(prefix, sizeof prefix, "OnEventMessage(%d,%d,%d,%d,", type, type2, param, param2);
  log_text(env, prefix, text, ")");
  return 0;
}

JNIEXPORT jint JNICALL FN(OnEventMessage2)(JNIEnv *env, jclass cls, jint type, jint type2,
                                           jint param, jstring text, jstring text2) {
  const char *t = text ? (*env)->GetStringUTFChars(env, text, NULL) : "null";
  size_t size = strlen(t) + 96;
  char *prefix = malloc(size);
  snprintf(prefix, size, "OnEventMessage2(%d,%d,%d,%s,", type, type2, param, t);
  log_text(env, prefix, text2, ")");
  free(prefix);
  if (text) (*env)->ReleaseStringUTFChars(env, text, t);
  return 0;
}

JNIEXPORT jint JNICALL FN(OnEventMessage3)(JNIEnv *env, jclass cls, jint type, jint type2,
                                           jint param, jint param2, jobject buffer, jint len) {
  char line[96];
  snprintf(line, sizeof line, "OnEventMessage3(%d,%d,%d,%d,", type, type2, param, param2);
  const unsigned char *data = buffer ? (*env)->GetDirectBufferAddress(env, buffer) : NULL;
  char *all = bytes_text(line, data, len);
  log_line(env, all);
  free(all);
  return 0;
}

JNIEXPORT jint JNICALL FN(OnEventMessage4)(JNIEnv *env, jclass cls, jint type, jint type2,
                                           jint param, jint param2, jstring text, jbyteArray bytes) {
  char prefix[96];
  snprintf(prefix, sizeof prefix, "OnEventMessage4(%d,%d,%d,%d,", type, type2, param, param2);
  jint n = bytes ? (*env)->GetArrayLength(env, bytes) : 0;
  jbyte *data = bytes ? (*env)->GetByteArrayElements(env, bytes, NULL) : NULL;
  char *suffix = bytes_text(",", (const unsigned char *)data, n);
  log_text(env, prefix, text, suffix);
  free(suffix);
  if (data) (*env)->ReleaseByteArrayElements(env, bytes, data, JNI_ABORT);
  return 0;
}

JNIEXPORT void JNICALL FN(Log)(JNIEnv *env, jclass cls, jstring text) {
  log_text(env, "Log(", text, ")");
}

JNIEXPORT void JNICALL FN(AudioMix)(JNIEnv *env, jclass cls, jobject buffer, jint len) {
  void *data = buffer ? (*env)->GetDirectBufferAddress(env, buffer) : NULL;
  if (data && len > 0) memset(data, 0, (size_t)len);
  char line[64];
  snprintf(line, sizeof line, "AudioMix(len=%d)", len);
  log_line(env, line);
}

/* The text's UTF-8 bytes, through String.getBytes("UTF-8"). */
JNIEXPORT jbyteArray JNICALL FN(FuseEncrypt)(JNIEnv *env, jclass cls, jstring text) {
  log_text(env, "FuseEncrypt(", text, ")");
  jclass string = (*env)->FindClass(env, "java/lang/String");
  jmethodID getBytes = (*env)->GetMethodID(env, string, "getBytes", "(Ljava/lang/String;)[B");
  return (*env)->CallObjectMethod(env, text, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
}

/* The text of the UTF-8 bytes, through new String(bytes, "UTF-8"). */
JNIEXPORT jstring JNICALL FN(FuseDecrypt)(JNIEnv *env, jclass cls, jbyteArray bytes) {
  jint n = (*env)->GetArrayLength(env, bytes);
  jbyte *data = (*env)->GetByteArrayElements(env, bytes, NULL);
  char *line = bytes_text("FuseDecrypt(", (const unsigned char *)data, n);
  (*env)->ReleaseByteArrayElements(env, bytes, data, JNI_ABORT);
  log_line(env, line);
  free(line);
  jclass string = (*env)->FindClass(env, "java/lang/String");
  jmethodID init = (*env)->GetMethodID(env, string, "<init>", "([BLjava/lang/String;)V");
  return (*env)->NewObject(env, string, init, bytes, (*env)->NewStringUTF(env, "UTF-8"));
}
