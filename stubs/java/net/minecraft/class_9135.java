// Stand-in for Minecraft's basic packet codecs.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public final class class_9135 {
    public static final class_9139<ByteBuf, Integer> field_48550 = class_9139.of(ByteBuf::readInt, ByteBuf::writeInt);
    public static final class_9139<ByteBuf, Short> field_48549 = class_9139.of(ByteBuf::readShort, (buf, v) -> buf.writeShort(v));
}
