package com.dradarix.nimbus

import java.nio.ByteBuffer

// Reads the first four bytes as a big-endian int.
private fun ByteArray.toInt() = ByteBuffer.wrap(this).int
