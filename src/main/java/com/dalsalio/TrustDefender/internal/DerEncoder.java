package com.dalsalio.TrustDefender.internal;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

//
// We do a very limited range of DER encodings here. Basically what we need to generate DER format CMS messages
//
final class DerEncoder
    {
    /**
     * BER/DER encoded OID for ECDSA with SHA256 signatures
     */
    final static byte[] ecdsaWithSha256Oid = { 0x06, 0x08, (byte)0x2a, (byte)0x86, 0x48, (byte)0xce, 0x3d, 0x04, 0x03, 0x02 };

    /**
     * BER/DER encoded OID for RSA with SHA256 signatures
     */
    final static byte[] sha256WithRsaOid = { 0x06, 0x09, (byte)0x2a, (byte)0x86, 0x48, (byte)0x86, (byte)0xf7, 0x0d, 0x01, 0x01, 0x0b };

    /**
     * BER/DER encoded OID for common name in certificates
     */
    final static byte[] commonNameOid = { 0x06, 0x03, 0x55, 0x04, 0x03 };

    /**
     * BER/DER encoded OID for message digest
     */
    final static byte[] messageDigestOid = { 0x06, 0x09, (byte)0x2a, (byte)0x86, 0x48, (byte)0x86, (byte)0xf7, 0x0d, 0x01,
                                             0x09, 0x04 };

    /**
     * BER/DER encoded OID 1.2.840.113549.1.9.25.3
     */
    final static byte[] signedDataOid = { 0x06, 0x0A, (byte)0x2A, (byte)0x86, 0x48, (byte)0x86, (byte)0xF7, 0x0D, 0x01, 0x09, 0x19, 0x03};

    /**
     * BER/DER encoded Content Type attribute
     */
    final static byte[] contentTypeOid = { 0x06, 0x09, (byte)0x2A, (byte)0x86, 0x48, (byte)0x86, (byte)0xF7, 0x0D, 0x01, 0x09, 0x03 };

    /**
     * BER/DER encoded Signing Time attribute
     */
    final static byte[] signingTimeOid = { 0x06, 0x09, (byte)0x2A, (byte)0x86, 0x48, (byte)0x86, (byte)0xF7, 0x0D, 0x01, 0x09, 0x05 };

    /**
     * BER/DER encoded oid-data OID
     */
    final static byte[] dataOid = { 0x06, 0x09, (byte)0x2A, (byte)0x86, 0x48, (byte)0x86, (byte)0xF7, 0x0D, 0x01, 0x07, 0x01 };

    /**
     * BER/DER encoded oid-signedData OID
     */
    final static byte[] signedDataContentOid = { 0x06, 0x09, (byte)0x2A, (byte)0x86, 0x48, (byte)0x86, (byte)0xF7, 0x0D, 0x01, 0x07, 0x02 };

    /**
     * BER/DER encoded NIST SHA256 OID
     */
    final static byte[] sha256Oid = { 0x06, 0x09, (byte)0x60, (byte)0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01 };

    /**
     * Write the length encoding to the buffer at the specified location. Or if buf is null just get the encoded length
     *
     * @param len the length to write
     * @param buf the array to write to
     * @param idx the index in the array to write from
     * @return the number of bytes used for the encoded length
     */
    private static int encodeLength(final int len,
                                    @Nullable final byte[] buf,
                                    int idx)
        {
        // Short form is one byte below 128; long form is 0x80|n followed by n big-endian length
        // bytes, so 300 (0x012C) becomes 82 01 2C and the count returned is 3.
        int bytes = 0; // The total bytes required to encode the length

        if (len >= 128)
            {
            int i;
            // Counts the significant bytes of len; for 300 the loop ends at i = 2.
            for (i = 0; ((len >> (i * 8)) != 0); i++)
                {
                ;
                }

            bytes = i + 1;

            if (buf != null)
                {
                buf[idx++] = (byte)(0x80 | i);
                for (i = i - 1; i >= 0; i--)
                    {
                    buf[idx++] = (byte)((len >> (i * 8)) & 0xFF);
                    }
                }
            }
        else
            {
            bytes = 1;
            // With idx 0 the short-form byte is never written, so callers must not place a short
            // length at index 0.
            if ((buf != null) && (idx > 0))
                {
                buf[idx] = (byte)len;
                }
            }

        return bytes;
        }

    @Nullable
    static byte[] encodeBitString(@Nullable final byte[] data)
        {
        if (data == null) { return null; }

        int bytes = data.length + 1;  // plus 1 for the unused-bits byte
        // The length prefix is sized from the payload plus the unused-bits byte, not from data
        // alone.
        bytes += encodeLength(bytes, null, -1);
        bytes++;    // plus 1 for bitstring "type"

        final byte[] rslt = new byte[bytes];
        int idx = 0;

        rslt[idx++] = 0x03;
        // The length passed here must match the one used for sizing above, or the array is left
        // with too few or too many bytes.
        idx += encodeLength(data.length + 1, rslt, idx);
        // The unused-bits count is always zero, so the data must be whole bytes.
        rslt[idx++] = 0x00;
        System.arraycopy(data, 0, rslt, idx, data.length);

        return rslt;
        }

    @Nullable
    static byte[] encodeOctetString(@Nullable final byte[] data)
        {
        if (data == null) { return null; }

        int bytes = data.length;
        bytes += encodeLength(bytes, null, -1);  // plus octets required for encoding length
        bytes++;    // plus 1 for octetstring "type"

        final byte[] rslt = new byte[bytes];
        int idx = 0;

        rslt[idx++] = 0x04;
        idx += encodeLength(data.length, rslt, idx);
        System.arraycopy(data, 0, rslt, idx, data.length);

        return rslt;
        }

    /**
     * Write the DER Tag+Length+Value to the array.
     *
     * @param tag the value for the Tag field
     * @param val a byte[] containing the value
     * @param buf the array to write into
     * @param idx the index to start writing at
     * @return the number of bytes used, or needed if <code>buf</code> was null
     */
    private static int encodeTlv(final int tag,
                                 @Nullable final byte[] val,
                                 final byte[] buf,
                                 int idx)
        {
        // val must be non-null even though it is annotated nullable; a null value throws here.
        int bytes = val.length + encodeLength(val.length, null, -1);  // plus octets required for encoding length
        bytes++;    // plus 1 for the tag

        // When buf is too small nothing is written, but the full size is still returned, so a
        // short buffer gives no error. The check ignores idx, so it only protects writes made at
        // index 0.
        if ((buf != null) && (buf.length >= bytes))
            {
            buf[idx++] = (byte)tag;
            idx += encodeLength(val.length, buf, idx);
            System.arraycopy(val, 0, buf, idx, val.length);
            }

        return bytes;
        }

    /**
     * Encode an entire sequence. Values are encoded in the order they appear in the list.
     *
     * @param elms   elements to encode
     * @param buf    the array to write into
     * @param idx    the index to start writing at
     * @return the number of bytes used, or needed if <code>buf</code> was null
     */
    private static int encodeSequence(final List elms,
                                      @Nullable final byte[] buf,
                                      int idx)
        {
        int nestedlen = 0;   // Will be the length of the nested values

        // If we are writing then write tag at the start
        if (buf != null)
            {
            // Leaves room for a one-byte length after the tag. Children are written from idx + 2
            // and moved later if the length needs more bytes.
            buf[idx] = 0x30;
            idx += 2;
            }

        // Write all the nested values in whatever order they occur in the list and get nested length
        for (final Object o : elms)
            {
            // When buf is null idx stays fixed and only the lengths are summed.
            final int len = encodeValue(o, buf, idx);
            nestedlen += len;
            if (buf != null)
                {
                idx += len;
                }
            }

        // And also write the length into the buffer, plus need to shift data
        int len = encodeLength(nestedlen, null, -1);
        len++;  // plus byte required for sequence "type"
        len += nestedlen;

        if (buf != null)
            {
            // Shift data to correct offset,
            if (len > (nestedlen + 2))
                {
                // idx - nestedlen - 2 is the position of the sequence tag, and the source is the
                // old start of the contents.
                System.arraycopy(buf, (idx - nestedlen - 2) + 2, buf, (idx - nestedlen - 2) + 1 + (len - (nestedlen + 1)), nestedlen);
                }

            // Written at tag + 1; for a short length this is never index 0, so the short-form
            // index guard never drops it.
            encodeLength(nestedlen, buf, (idx - nestedlen - 2) + 1);
            }

        return len;
        }

    /**
     * Encode an entire set. Elements are written sorted by their encodings.
     *
     * @param elms  elements to encode
     * @param buf  the array to write into
     * @param idx  the index to start writing at
     * @return the number of bytes used, or needed if <code>buf</code> was null
     */
    private static int encodeSet(final Set elms,
                                 @Nullable final byte[] buf,
                                 int idx)
        {
        // If no buffer then it is a length calculation
        if (buf == null)
            {
            int nestedLen = 0;

            // Sum all the nested values and get nested length
            for (final Object o : elms)
                {
                final int len = encodeValue(o, null, -1);
                nestedLen += len;
                }

            // Now add in the length bytes
            int len = encodeLength(nestedLen, null, -1);
            len++;  // plus 1 for set "type"
            len += nestedLen;

            return len;
            }
        else    // Here we are actually encoding it
            {
            int totalLen = 0;   // Will be the length of the nested values

            // Each element is fully encoded first so the set can be sorted by its encodings before
            // any byte is written.
            final List<byte[]> encoded = new ArrayList<>(elms.size());

            // Calc the total length
            for (final Object o : elms)
                {
                final byte[] der = toDer(o);
                encoded.add(der);
                totalLen += der.length;
                }


            int len = encodeLength(totalLen, null, -1);
            len++;  // plus byte required for set "type"
            len += totalLen;

            // Returning the size without writing lets callers learn how much space is needed.
            if (buf.length < len)
                {
                return len;     // Not enough space in the buffer to write the Set.
                }

            // Sort the elements into lexical order - to keep DER happy
            Collections.sort(encoded, new Comparator<byte[]>()
                {
                @Override
                public int compare(final byte[] a1, final byte[] a2)
                    {
                    int i;
                    final int len;

                    if (a1.length > a2.length)
                        {
                        len = a2.length;
                        i = 1;
                        }
                    else if (a1.length < a2.length)
                        {
                        len = a1.length;
                        i = -1;
                        }
                    else
                        {
                        len = a1.length;
                        i = 0;
                        }

                    for (int idx = 0; idx < len; idx++)
                        {
                        if ((a1[idx] & 0xFF) < (a2[idx] & 0xFF)) { return -1; }
                        if ((a1[idx] & 0xFF) > (a2[idx] & 0xFF)) { return 1; }
                        }

                    return i;
                    }});

            // The set tag; unlike a sequence, the length is known before writing, so no shift is
            // needed.
            buf[idx] = 0x31;
            idx ++;

            idx += encodeLength(totalLen, buf, idx);

            // Write all the nested values in sorted order
            for (final byte[] b : encoded)
                {
                System.arraycopy(b, 0, buf, idx, b.length);
                idx += b.length;
                }

            return len;
            }
        }

    /**
     * Encode an arbitrary type to DER.
     *
     * @param o the item to encode
     * @param buf  the array to write into
     * @param idx  the index to start writing at
     * @return the number of bytes used, or needed if <code>buf</code> was null
     */
    private static int encodeValue(@Nullable final Object o,
                                   @Nullable final byte[] buf,
                                   final int idx)
        {
        if (o == null)
            {
            if (buf != null)
                {
                // A null value is encoded as ASN.1 NULL (05 00), always 2 bytes.
                buf[idx] = 0x05;
                buf[idx + 1] = 0x00;
                }
            return 2;
            }
        else if (o instanceof List)
            {
            return encodeSequence((List)o, buf, idx);
            }
        else if (o instanceof Set)
            {
            return encodeSet((Set)o, buf, idx);
            }
        else if (o instanceof String)
            {
            // Strings become UTF8String (tag 0x0C).
            return encodeTlv(0x0C, String.valueOf(o).getBytes(Charset.forName("UTF8")), buf, idx);
            }
        else if (o instanceof Integer)
            {
            // toByteArray gives the minimal two's-complement form that DER INTEGER requires; 128
            // becomes 00 80.
            byte[] bai = BigInteger.valueOf((Integer)o).toByteArray();
            return encodeTlv(0x02, bai, buf, idx);
            }
        else if (o instanceof BigInteger)
            {
            byte[] bai = ((BigInteger)o).toByteArray();
            return encodeTlv(0x02, bai, buf, idx);
            }
        else if (o instanceof byte[])
            {
            // A byte array is taken to be an encoding that is already complete and is copied in as
            // it stands.
            final byte[] b = (byte[])o;

            if (buf != null)
                {
                System.arraycopy(b, 0, buf, idx, b.length);
                }

            return b.length;
            }

        // Other types encode as nothing, so they are silently dropped from lists and sets.
        return 0;
        }

    /**
     * Encode an arbitrary type to DER.
     *
     * @param o the value to be encoded
     * @return the DER encoded value, or for a byte[] clone of the original
     */
    @Nonnull
    static byte[] toDer(@Nullable final Object o)
        {
        // A byte array is returned as a copy so callers cannot change the caller's original.
        if ((o != null) && (o instanceof byte[]))
            {
            return ((byte[])o).clone();
            }

        // The first pass with a null buffer only measures; the second pass writes into an array of
        // exactly that size.
        byte[] rslt = new byte[encodeValue(o, null, -1)];
        encodeValue(o, rslt, 0);

        return rslt;
        }

    /**
     * encode an arbitrary value with a BER/DER context tag.
     *
     * @param o the value to be encoded
     * @return the DER encoded value with its first byte replaced by the context tag
     */
    @Nonnull
    static byte[] encodeContextTagged(@Nullable final Object o)
        {
        byte[] rslt = new byte[encodeValue(o, null, -1)];
        encodeValue(o, rslt, 0);
        // Replaces the tag with context-specific, constructed, number 0 (0xA0), keeping the
        // original length and contents.
        rslt[0] = (byte)(0x80 | 0x20);    // Context specific, constructed

        return rslt;
        }
    }
