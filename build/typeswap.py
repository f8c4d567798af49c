"""Swaps two resource type ids in a packaged .ap_ (resources.arsc and compiled XML) and in R.java sources.

aapt1 insists that type id 1 holds attr; the first commit's R.java files give attr 0x04 and anim 0x01. res.py
pins them the other way round for aapt and this file swaps the two type ids back afterwards, everywhere an id
of this package appears: type chunks, the type-name pool, reference values, style parents and keys, XML
resource maps and attribute values."""
import re, struct, zipfile

REF_TYPES = {0x01, 0x02, 0x07, 0x08}  # reference, attribute, dynamic reference, dynamic attribute


class Swap:
    def __init__(self, a, b):
        self.a, self.b = a, b

    def type_id(self, t):
        return self.b if t == self.a else self.a if t == self.b else t

    def res_id(self, v):
        if v >> 24 == 0x7f:
            return (v & 0xff00ffff) | (self.type_id((v >> 16) & 0xff) << 16)
        return v

    def value(self, buf, at):  # Res_value: size u16, res0 u8, dataType u8, data u32
        if buf[at + 3] in REF_TYPES:
            struct.pack_into('<I', buf, at + 4, self.res_id(struct.unpack_from('<I', buf, at + 4)[0]))

    def u32(self, buf, at):
        struct.pack_into('<I', buf, at, self.res_id(struct.unpack_from('<I', buf, at)[0]))

    def table(self, buf):
        pos = struct.unpack_from('<H', buf, 2)[0]
        while pos < len(buf):
            ctype, _, size = struct.unpack_from('<HHI', buf, pos)
            if ctype == 0x0200:
                self.package(buf, pos, size)
            pos += size
        return buf

    def package(self, buf, start, total):
        type_strings = struct.unpack_from('<I', buf, start + 268)[0]
        pool = start + type_strings
        header = struct.unpack_from('<H', buf, pool + 2)[0]
        offsets = pool + header
        count = struct.unpack_from('<I', buf, pool + 8)[0]
        i, j = self.a - 1, self.b - 1
        if max(i, j) < count:
            oi, oj = struct.unpack_from('<I', buf, offsets + 4 * i)[0], struct.unpack_from('<I', buf, offsets + 4 * j)[0]
            struct.pack_into('<I', buf, offsets + 4 * i, oj)
            struct.pack_into('<I', buf, offsets + 4 * j, oi)
        pos = start + struct.unpack_from('<H', buf, start + 2)[0]
        while pos < start + total:
            ctype, hsize, size = struct.unpack_from('<HHI', buf, pos)
            if ctype in (0x0201, 0x0202):
                buf[pos + 8] = self.type_id(buf[pos + 8])
            if ctype == 0x0201:
                entries, first = struct.unpack_from('<II', buf, pos + 12)
                for k in range(entries):
                    off = struct.unpack_from('<I', buf, pos + hsize + 4 * k)[0]
                    if off == 0xffffffff:
                        continue
                    e = pos + first + off
                    esize, flags = struct.unpack_from('<HH', buf, e)
                    if flags & 0x0001:
                        self.u32(buf, e + 8)
                        n = struct.unpack_from('<I', buf, e + 12)[0]
                        m = e + esize
                        for _ in range(n):
                            self.u32(buf, m)
                            self.value(buf, m + 4)
                            m += 12
                    else:
                        self.value(buf, e + esize)
            pos += size

    def xml(self, buf):
        pos = struct.unpack_from('<H', buf, 2)[0]
        while pos < len(buf):
            ctype, _, size = struct.unpack_from('<HHI', buf, pos)
            if ctype == 0x0180:
                for at in range(pos + 8, pos + size, 4):
                    self.u32(buf, at)
            elif ctype == 0x0102:
                a_start, a_size, a_count = struct.unpack_from('<HHH', buf, pos + 24)
                for k in range(a_count):
                    self.value(buf, pos + 16 + a_start + k * a_size + 12)
            elif ctype == 0x0104:
                self.value(buf, pos + 20)
            pos += size
        return buf

    def apk(self, path):
        with zipfile.ZipFile(path) as z:
            items = [(info, z.read(info)) for info in z.infolist()]
        with zipfile.ZipFile(path, 'w') as z:
            for info, data in items:
                buf = bytearray(data)
                if info.filename == 'resources.arsc':
                    data = bytes(self.table(buf))
                elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                    data = bytes(self.xml(buf))
                z.writestr(info, data)

    def java(self, text):
        return re.sub(r'0x7f([0-9a-f]{2})([0-9a-f]{4})',
                      lambda m: '0x7f%02x%s' % (self.type_id(int(m.group(1), 16)), m.group(2)), text)
