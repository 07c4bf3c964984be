#!/usr/bin/env python3
"""Writes a placeholder image: one solid shape in one colour.
Usage: tools/png.py NAME '#RRGGBB' [SIZE] [circle]  ->  src/main/res/drawable/NAME.png"""
import struct, sys, zlib

name, colour = sys.argv[1], sys.argv[2].lstrip('#')
size = int(sys.argv[3]) if len(sys.argv) > 3 else 48
circle = len(sys.argv) > 4 and sys.argv[4] == 'circle'
r, g, b = (int(colour[i:i + 2], 16) for i in (0, 2, 4))
rows = b''
c = (size - 1) / 2
for y in range(size):
    rows += b'\0'
    for x in range(size):
        inside = not circle or (x - c) ** 2 + (y - c) ** 2 <= c * c
        rows += bytes((r, g, b, 255 if inside else 0))


def chunk(kind, data):
    return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)


png = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0))
png += chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b'')
with open('src/main/res/drawable/%s.png' % name, 'wb') as f:
    f.write(png)
