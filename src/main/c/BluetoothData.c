/*
 * libBluetoothData: byte layouts of the earphone's song-list and favourites files and of the
 * file read/write blocks, for com.zaldevio.sdk.utils.BTUtils (and the three functions of
 * com.zaldevio.utils.NewBlueToothUtils that its callers reach).
 *
 * List file (all songs, flag 1; favourites, flag 2), little-endian numbers:
 *   [0..15]   name, GB2312, zero padded
 *   [16..19]  number of songs n, u32
 *   [20..23]  date: day, month, year u16
 *   [24..27]  time: second, minute, hour u16
 *   [28..127] zero
 *   [128..]   n song locations, u16 each
 *   then (all-songs file only) one 512-byte record per song, record k at 128 + 2n + 512k:
 *     [0] type, [2..3] parent u16, four text fields of 82 bytes at 4 + 82f
 *     (f = title, artist, album, folder; [0] charset 0 GB2312 / 1 UTF-16LE / 2 UTF-8,
 *     [1] length 1..80, [2..81] text), [332..335] type text, [336..343] position text,
 *     [424..427] size u32.
 * Read request [flag, index H, index L]; read reply [status, flag, index H, index L, length H,
 * length L, data]. Write block [flag, index H, index L, length H, length L, data]; blocks count
 * from 1, block i carries bytes (i - 1) * 242 .. i * 242 of the file.
 */
#include <jni.h>
#include <string.h>

#define LIST_HEADER 128
#define RECORD_SIZE 512
#define FIELD_SIZE 82
#define FIELD_START 4
#define WRITE_BLOCK 242
#define WRITE_HEAD 5
#define READ_HEAD 6

static jbyteArray new_bytes(JNIEnv *env, const jbyte *data, jsize length)
{
    jbyteArray result = (*env)->NewByteArray(env, length);
    if (result != NULL && length > 0)
        (*env)->SetByteArrayRegion(env, result, 0, length, data);
    return result;
}

/* A copy of src[start .. start + length), zero where src ends. */
static jbyteArray slice(JNIEnv *env, jbyteArray src, jint start, jint length)
{
    jbyteArray result = (*env)->NewByteArray(env, length);
    jsize total = (*env)->GetArrayLength(env, src);
    jint n = total - start < length ? total - start : length;
    if (result != NULL && start >= 0 && n > 0) {
        jbyte *bytes = (*env)->GetByteArrayElements(env, src, NULL);
        (*env)->SetByteArrayRegion(env, result, 0, n, bytes + start);
        (*env)->ReleaseByteArrayElements(env, src, bytes, JNI_ABORT);
    }
    return result;
}

static jint u8(const jbyte *b, jint i)
{
    return b[i] & 0xFF;
}

JNIEXPORT jint JNICALL
Java_com_zaldevio_sdk_utils_BTUtils_getAllMusicCount(JNIEnv *env, jobject self, jbyteArray src)
{
    jint count = 0;
    if ((*env)->GetArrayLength(env, src) >= 20) {
        jbyte *b = (*env)->GetByteArrayElements(env, src, NULL);
        count = u8(b, 16) | u8(b, 17) << 8 | u8(b, 18) << 16 | u8(b, 19) << 24;
        (*env)->ReleaseByteArrayElements(env, src, b, JNI_ABORT);
    }
    return count;
}

JNIEXPORT jbyteArray JNICALL
Java_com_zaldevio_sdk_utils_BTUtils_get6ByteArrayByArray(JNIEnv *env, jobject self, jbyteArray src)
{
    jsize total = (*env)->GetArrayLength(env, src);
    jint length = 0;
    if (total >= READ_HEAD) {
        jbyte *b = (*env)->GetByteArrayElements(env, src, NULL);
        length = u8(b, 4) << 8 | u8(b, 5);
        (*env)->ReleaseByteArrayElements(env, src, b, JNI_ABORT);
        if (length > total - READ_HEAD)
            length = total - READ_HEAD;
    }
    return slice(env, src, READ_HEAD, length);
}

JNIEXPORT jbyteArray JNICALL
Java_com_zaldevio_sdk_utils_BTUtils_getIndexArrayByIndex(JNIEnv *env, jobject self, jint flag, jint index)
{
    jbyte request[3] = {(jbyte) flag, (jbyte) (index >> 8), (jbyte) index};
    return new_bytes(env, request, 3);
}

/* An empty write block for this index. */
JNIEXPORT jbyteArray JNICALL
Java_com_zaldevio_sdk_utils_BTUtils_getArrayByIndex(JNIEnv *env, jobject self, jint flag, jint index)
{
    jbyte block[WRITE_HEAD] = {(jbyte) flag, (jbyte) (index >> 8), (jbyte) index, 0, 0};
    return new_bytes(env, block, WRITE_HEAD);
}

JNIEXPORT jintArray JNICALL
Java_com_zaldevio_sdk_utils_BTUtils_getListIndexArray(JNIEnv *env, jobject self, jbyteArray src, jint count)
{
    jsize total = (*env)->GetArrayLength(env, src);
    jint i, n = count;
    jintArray result;
    jint *locations;
    jbyte *b;
    if (n < 0)
        n = 0;
    if (LIST_HEADER + 2 * n > total)
        n = total > LIST_HEADER ? (total - LIST_HEADER) / 2 : 0;
    result = (*env)->NewIntArray(env, n);
    if (result == NULL || n == 0)
        return result;
    b = (*env)->GetByteArrayElements(env, src, NULL);
    locations = (*env)->GetIntArrayElements(env, result, NULL);
    for (i = 0; i < n; i++)
        locations[i] = u8(b, LIST_HEADER + 2 * i) | u8(b, LIST_HEADER + 2 * i + 1) << 8;
    (*env)->ReleaseIntArrayElements(env, result, locations, 0);
    (*env)->ReleaseByteArrayElements(env, src, b, JNI_ABORT);
    return result;
}

JNIEXPORT jint JNICALL
Java_com_zaldevio_sdk_utils_BTUtils_getIntBy2Array(JNIEnv *env, jobject self, jbyteArray src)
{
    jint value = 0;
    if ((*env)->GetArrayLength(env, src) >= 2) {
        jbyte *b = (*env)->GetByteArrayElements(env, src, NULL);
        value = u8(b, 0) << 8 | u8(b, 1);
        (*env)->ReleaseByteArrayElements(env, src, b, JNI_ABORT);
    }
    return value;
}

JNIEXPORT jbyteArray JNICALL
Java_com_zaldevio_sdk_utils_BTUtils_get512IndexArrayByArray(JNIEnv *env, jobject self, jbyteArray src, jint count, jint index)
{
    return slice(env, src, LIST_HEADER + 2 * count + RECORD_SIZE * index, RECORD_SIZE);
}

JNIEXPORT jbyteArray JNICALL
Java_com_zaldevio_sdk_utils_BTUtils_get82ByteArrayByArray(JNIEnv *env, jobject self, jbyteArray record, jint field)
{
    return slice(env, record, FIELD_START + FIELD_SIZE * field, FIELD_SIZE);
}

/* Fills dest with write block index of src: header, then up to length data bytes. */
JNIEXPORT void JNICALL
Java_com_zaldevio_sdk_utils_BTUtils_copyDataByteToSendByte(JNIEnv *env, jobject self, jbyteArray src, jbyteArray dest,
                                                         jint length, jint flag, jint index)
{
    jsize total = (*env)->GetArrayLength(env, src);
    jsize room = (*env)->GetArrayLength(env, dest) - WRITE_HEAD;
    jint start = (index - 1) * WRITE_BLOCK;
    jint n = length < room ? length : room;
    jbyte head[WRITE_HEAD];
    if (room < 0)
        return;
    if (n > total - start)
        n = total - start;
    if (n < 0 || start < 0)
        n = 0;
    head[0] = (jbyte) flag;
    head[1] = (jbyte) (index >> 8);
    head[2] = (jbyte) index;
    head[3] = (jbyte) (n >> 8);
    head[4] = (jbyte) n;
    (*env)->SetByteArrayRegion(env, dest, 0, WRITE_HEAD, head);
    if (n > 0) {
        jbyte *b = (*env)->GetByteArrayElements(env, src, NULL);
        (*env)->SetByteArrayRegion(env, dest, WRITE_HEAD, n, b + start);
        (*env)->ReleaseByteArrayElements(env, src, b, JNI_ABORT);
    }
}

/* The favourites file: header with name, date and time, then the song locations. */
JNIEXPORT jbyteArray JNICALL
Java_com_zaldevio_sdk_utils_BTUtils_getIntArrayByEnjoyinfo(JNIEnv *env, jobject self, jbyteArray name, jint year,
                                                         jint month, jint day, jint hour, jint minute,
                                                         jint second, jintArray locations)
{
    jsize count = (*env)->GetArrayLength(env, locations);
    jsize nameLength = (*env)->GetArrayLength(env, name);
    jsize size = LIST_HEADER + 2 * count;
    jbyteArray result = (*env)->NewByteArray(env, size);
    jbyte *file;
    jint *loc;
    jsize i;
    if (result == NULL)
        return NULL;
    file = (*env)->GetByteArrayElements(env, result, NULL);
    memset(file, 0, size);
    if (nameLength > 16)
        nameLength = 16;
    (*env)->GetByteArrayRegion(env, name, 0, nameLength, file);
    file[16] = (jbyte) count;
    file[17] = (jbyte) (count >> 8);
    file[18] = (jbyte) (count >> 16);
    file[19] = (jbyte) (count >> 24);
    file[20] = (jbyte) day;
    file[21] = (jbyte) month;
    file[22] = (jbyte) year;
    file[23] = (jbyte) (year >> 8);
    file[24] = (jbyte) second;
    file[25] = (jbyte) minute;
    file[26] = (jbyte) hour;
    file[27] = (jbyte) (hour >> 8);
    loc = (*env)->GetIntArrayElements(env, locations, NULL);
    for (i = 0; i < count; i++) {
        file[LIST_HEADER + 2 * i] = (jbyte) loc[i];
        file[LIST_HEADER + 2 * i + 1] = (jbyte) (loc[i] >> 8);
    }
    (*env)->ReleaseIntArrayElements(env, locations, loc, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, result, file, 0);
    return result;
}

/* com.zaldevio.utils.NewBlueToothUtils */

static jintArray to_ints(JNIEnv *env, const jbyte *b, jsize n, const jint *head, jsize headLength)
{
    jintArray result = (*env)->NewIntArray(env, headLength + n);
    jint *ints;
    jsize i;
    if (result == NULL)
        return NULL;
    ints = (*env)->GetIntArrayElements(env, result, NULL);
    for (i = 0; i < headLength; i++)
        ints[i] = head[i];
    for (i = 0; i < n; i++)
        ints[headLength + i] = b[i] & 0xFF;
    (*env)->ReleaseIntArrayElements(env, result, ints, 0);
    return result;
}

/* One write block (as ints) carrying all of data. */
JNIEXPORT jintArray JNICALL
Java_com_zaldevio_utils_NewBlueToothUtils_getSendDataByArray(JNIEnv *env, jobject self, jbyteArray data, jint type, jint index)
{
    jsize n = (*env)->GetArrayLength(env, data);
    jint head[WRITE_HEAD] = {type & 0xFF, (index >> 8) & 0xFF, index & 0xFF, (n >> 8) & 0xFF, n & 0xFF};
    jbyte *b = (*env)->GetByteArrayElements(env, data, NULL);
    jintArray result = to_ints(env, b, n, head, WRITE_HEAD);
    (*env)->ReleaseByteArrayElements(env, data, b, JNI_ABORT);
    return result;
}

/* True when a write reply [status, index u32 big-endian] acknowledges block index. */
JNIEXPORT jboolean JNICALL
Java_com_zaldevio_utils_NewBlueToothUtils_getBooleanByArrayAndIndex(JNIEnv *env, jobject self, jint index, jbyteArray reply)
{
    jboolean same = JNI_FALSE;
    if ((*env)->GetArrayLength(env, reply) >= 5) {
        jbyte *b = (*env)->GetByteArrayElements(env, reply, NULL);
        jint acked = u8(b, 1) << 24 | u8(b, 2) << 16 | u8(b, 3) << 8 | u8(b, 4);
        same = acked == index ? JNI_TRUE : JNI_FALSE;
        (*env)->ReleaseByteArrayElements(env, reply, b, JNI_ABORT);
    }
    return same;
}

/* The bytes as unsigned ints. */
JNIEXPORT jintArray JNICALL
Java_com_zaldevio_utils_NewBlueToothUtils_arrayTransport(JNIEnv *env, jobject self, jbyteArray data)
{
    jsize n = (*env)->GetArrayLength(env, data);
    jbyte *b = (*env)->GetByteArrayElements(env, data, NULL);
    jintArray result = to_ints(env, b, n, NULL, 0);
    (*env)->ReleaseByteArrayElements(env, data, b, JNI_ABORT);
    return result;
}
