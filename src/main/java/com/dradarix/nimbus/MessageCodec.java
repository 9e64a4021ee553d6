/*
 * Converts between string-keyed maps and MessagePack bytes. pack writes a 4-byte big-endian length
 * header followed by the payload. unpack decodes a bare payload through Jackson's MessagePack
 * support and reads no header, so callers must strip it first.
 */
package com.dradarix.nimbus;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import org.msgpack.MessagePack;
import org.msgpack.jackson.dataformat.MessagePackFactory;
import org.msgpack.packer.Packer;

class MessageCodec {
  /**
   * Big-endian layout: 300 becomes the bytes 0x00, 0x00, 0x01, 0x2C.
   */
  private static byte[] intToBytes(int i) {
    byte[] b = new byte[4];
    b[0] = (byte) ((i >> 24) & 0xFF);
    b[1] = (byte) ((i >> 16) & 0xFF);
    b[2] = (byte) ((i >> 8) & 0xFF);
    b[3] = (byte) (i & 0xFF);
    return b;
  }
  public static Map<String, Object> unpack(byte[] byteData) throws IOException {
    ObjectMapper objectMapper = new ObjectMapper(new MessagePackFactory());
    return objectMapper.readValue(byteData, new TypeReference<Map<String, Object>>() {});
  }

  // Serializes the map with MessagePack and prefixes it with its big-endian 4-byte length.
  public static byte[] pack(Map<String, Object> data) throws IOException {
    MessagePack messagePack = new MessagePack();
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Packer packer = messagePack.createPacker(out);

    packer.write(data);

    final byte[] msgBuffer = out.toByteArray();

    int length = msgBuffer.length;
    byte[] header = intToBytes(length);
    // Four extra bytes hold the header, so a 300-byte payload yields a 304-byte frame.
    byte[] outputBuffer = new byte[length + 4];
    System.arraycopy(header, 0, outputBuffer, 0, 4);
    System.arraycopy(msgBuffer, 0, outputBuffer, 4, length);

    return outputBuffer;
  }
}
