/*
 * Demultiplexes an MPEG-2 program stream one unit per read call. It first sniffs a pack header,
 * then, when the input length is known, samples the last and the first 20,000 bytes for SCR values
 * to derive a duration and a seek map. After that each call peeks a four-byte start code and does
 * one of four things: skips a pack header, a system header or an unknown byte; ends at the program
 * end code; or reads one PES packet, parses its PTS/DTS and hands the payload to a per-stream
 * reader. Readers are created for audio, video and private stream 1 ids until the track search
 * window closes, and seek() resets the timestamps and every reader.
 */
package media.ps;

import android.util.SparseArray;

import java.io.IOException;

import media.bits.BitReader;
import media.extractor.Extractor;
import media.extractor.ExtractorInput;
import media.extractor.ExtractorOutput;
import media.extractor.PositionHolder;
import media.extractor.UnseekableSeekMap;
import media.seek.BinarySearchSeeker;
import media.timestamp.TimestampSearcher;
import media.util.ByteReader;
import media.util.Checks;
import media.util.TimestampAdjuster;
import theme.dialog.FocusChangeListener;

/** Extracts data from the MPEG-2 PS container format. */
public final class PsExtractor implements Extractor {

  private static final long TIME_UNSET = -9223372036854775807L;

  private static final int RESULT_CONTINUE = 0;
  private static final int RESULT_SEEK = 1;
  private static final int RESULT_END_OF_INPUT = -1;

  private static final int MAX_STREAM_ID_PLUS_ONE = 0x100;
  private static final int PACK_START_CODE = 0x000001BA;
  private static final int SYSTEM_HEADER_START_CODE = 0x000001BB;
  private static final int PACKET_START_CODE_PREFIX = 0x000001;
  private static final int MPEG_PROGRAM_END_CODE = 0x000001B9;
  private static final int MAX_SYNC_BYTES = 8 * 1024;

  private static final int MAX_SEARCH_LENGTH = 1024 * 1024;

  /**
   * One adjuster is shared by every PesReader created here and is reset in seek().
   */
  public final TimestampAdjuster timestampAdjuster;

  /**
   * Shared buffer for start-code peeks and whole PES packets; it starts at 4,096 bytes and grows
   * through reserve.
   */
  public final ByteReader scratch;
  public final SparseArray<PesReader> payloadReaders; // Indexed by stream id.
  public final PsDurationReader durationReader;

  public boolean hasAudio;
  public boolean hasVideo;
  public boolean tracksDone;
  /**
   * Position at which the most recently created stream reader was made; it anchors the 8 KiB track
   * search window once both audio and video are seen.
   */
  public long firstEsStartPosition;

  public ExtractorOutput output;
  public boolean seekInitialized;
  public BinarySearchSeeker timestampSeeker;

  public PsExtractor() {
    timestampAdjuster = new TimestampAdjuster(0);
    scratch = new ByteReader(4096);
    payloadReaders = new SparseArray<>();
    durationReader = new PsDurationReader(0);
  }

  // Extractor implementation.

  @Override
  public void init(ExtractorOutput output) {
    this.output = output;
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    // A pack header is 14 bytes before stuffing; the start code and the MPEG-2 marker bits are
    // checked before byte 13 is used.
    byte[] buffer = new byte[14];
    input.peekFully(buffer, 0, 14, false);
    if (PACK_START_CODE != (((buffer[0] & 0xFF) << 24) | ((buffer[1] & 0xFF) << 16)
        | ((buffer[2] & 0xFF) << 8) | (buffer[3] & 0xFF))) {
          return false;
        }
    if ((buffer[4] & 0xC4) != 0x44
        || (buffer[6] & 0x04) != 0x04
        || (buffer[8] & 0x04) != 0x04
        || (buffer[9] & 0x01) != 0x01
        || (buffer[12] & 0x03) != 0x03) {
          return false;
        }
    // The low three bits of byte 13 are the stuffing length; after skipping it, another start code
    // prefix must follow.
    input.advancePeekPosition(buffer[13] & 0x7, false);
    input.peekFully(buffer, 0, 3, false);
    return 0x000001 == ((( buffer[0] & 0xFF) << 16)
        | (( buffer[1] & 0xFF) << 8)
        | ( buffer[2] & 0xFF));
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition)
      throws IOException {
    Checks.checkNotNull(output);
    long inputLength = input.getLength();
    // Reads the stream duration from the last and the first SCR values before extracting.
    if (inputLength != -1 && !durationReader.isDurationRead) {
      ByteReader packetBuffer = durationReader.packetBuffer;
      if (!durationReader.isLastScrValueRead) {
        // Example: a length of 50,000 gives a 20,000-byte window starting at 30,000, while a
        // length of 12,000 gives the whole input from 0.
        int bytesToSearch = (int) Math.min(20000L, inputLength);
        long searchStartPosition = inputLength - bytesToSearch;
        if (input.getPosition() == searchStartPosition) {
          packetBuffer.reserve(bytesToSearch);
          input.resetPeekPosition();
          input.peekFully(packetBuffer.data, 0, bytesToSearch, false);

          int searchStartOffset = packetBuffer.getPosition();
          long scrValue = TIME_UNSET;
          // Scans backward, so the last pack start code with a valid SCR wins; an invalid SCR
          // keeps the search going.
          for (int searchPosition = packetBuffer.limit() - 4; searchPosition >= searchStartOffset; searchPosition--) {
            if (PsDurationReader.readInt(searchPosition, packetBuffer.data) == PACK_START_CODE) {
              packetBuffer.setPosition(searchPosition + 4);
              scrValue = PsDurationReader.readScr(packetBuffer);
              if (scrValue != TIME_UNSET) {
                break;
              }
            }
          }
          durationReader.lastScrValue = scrValue;
          durationReader.isLastScrValueRead = true;
          return RESULT_CONTINUE;
        }
        // The input is not yet at the window start, so a seek there is requested and the window is
        // read on the next call.
        seekPosition.position = searchStartPosition;
      } else {
        // Without a last SCR no duration can be computed here, so probing ends.
        if (durationReader.lastScrValue == TIME_UNSET) {
          durationReader.finishReadDuration(input);
          return RESULT_CONTINUE;
        }
        if (durationReader.isFirstScrValueRead) {
          if (durationReader.firstScrValue == TIME_UNSET) {
            durationReader.finishReadDuration(input);
            return RESULT_CONTINUE;
          }
          TimestampAdjuster scrTimestampAdjuster = durationReader.scrTimestampAdjuster;
          long firstScrPositionUs = scrTimestampAdjuster.adjust(durationReader.firstScrValue);
          // The duration is the adjusted last SCR minus the adjusted first, both taken through the
          // same SCR adjuster.
          durationReader.durationUs = scrTimestampAdjuster.adjust(durationReader.lastScrValue) - firstScrPositionUs;
          durationReader.finishReadDuration(input);
          return RESULT_CONTINUE;
        }
        int bytesToSearch = (int) Math.min(20000L, inputLength);
        long beginPosition = 0;
        if (input.getPosition() == beginPosition) {
          packetBuffer.reserve(bytesToSearch);
          input.resetPeekPosition();
          input.peekFully(packetBuffer.data, 0, bytesToSearch, false);

          int searchStartOffset = packetBuffer.getPosition();
          int searchEndOffset = packetBuffer.limit();
          long scrValue = TIME_UNSET;
          // Forward scan in which the first pack start code with a valid SCR wins; stopping three
          // bytes early keeps the four-byte read in bounds.
          for (int searchPosition = searchStartOffset; searchPosition < searchEndOffset - 3; searchPosition++) {
            if (PsDurationReader.readInt(searchPosition, packetBuffer.data) == PACK_START_CODE) {
              packetBuffer.setPosition(searchPosition + 4);
              scrValue = PsDurationReader.readScr(packetBuffer);
              if (scrValue != TIME_UNSET) {
                break;
              }
            }
          }
          durationReader.firstScrValue = scrValue;
          durationReader.isFirstScrValueRead = true;
          return RESULT_CONTINUE;
        }
        // Requests a return to offset 0 to read the leading window.
        seekPosition.position = beginPosition;
      }
      return RESULT_SEEK;
    }
    // Runs once, after any duration probing, so the seek map reflects the probed duration.
    if (!seekInitialized) {
      seekInitialized = true;
      long durationUs = durationReader.durationUs;
      if (durationUs != TIME_UNSET) {
        // With a known duration, a binary-search seeker over the whole input supplies the seek
        // map; otherwise the map is unseekable.
        timestampSeeker = new BinarySearchSeeker(new FocusChangeListener(4),
            new TimestampSearcher(durationReader.scrTimestampAdjuster),
            durationUs,
            durationUs + 1,
            0,
            inputLength,
            188,
            1000);
        output.seekMap(timestampSeeker.getSeekMap());
      } else {
        output.seekMap(new UnseekableSeekMap(durationUs));
      }
    }

    // While a seek is pending, the seeker drives reads instead of packet parsing.
    if (timestampSeeker != null && timestampSeeker.getSeekOperation() != null) {
      return timestampSeeker.handlePendingSeek(input, seekPosition);
    }

    input.resetPeekPosition();

    // Example: a length of 1,000 with peek position 998 leaves 2 bytes, too few for a start code,
    // so extraction ends.
    long dataLength = inputLength != -1 ? inputLength - input.getPeekPosition() : -1;
    if (dataLength != -1 && dataLength < 4) {
      return RESULT_END_OF_INPUT;
    }

    ByteReader scratch = this.scratch;
    // The true flag lets a clean end of input report false, which ends extraction.
    if (!input.peekFully(scratch.data, 0, 4, true)) {
      return RESULT_END_OF_INPUT;
    }
    scratch.setPosition(0);
    int nextStartCode = scratch.readInt();
    if (nextStartCode == MPEG_PROGRAM_END_CODE) {
      return RESULT_END_OF_INPUT;
    }
    if (nextStartCode == PACK_START_CODE) {
      // Skip pack header.
      input.peekFully(scratch.data, 0, 10, false);
      // These 10 bytes follow the 4 already peeked, so index 9 is header byte 13; for example,
      // stuffing of 3 skips 17 bytes.
      scratch.setPosition(9);
      int packStuffingLength = scratch.readUnsignedByte() & 0x7;
      input.skipFully(14 + packStuffingLength);
      return RESULT_CONTINUE;
    } else if (nextStartCode == SYSTEM_HEADER_START_CODE) {
      // Skip system header.
      input.peekFully(scratch.data, 0, 2, false);
      scratch.setPosition(0);
      // The length field counts the bytes after itself, so 6 is added for the start code and the
      // field; for example, 12 skips 18 bytes.
      int headerLength = scratch.readUnsignedShort() + 6;
      input.skipFully(headerLength);
      return RESULT_CONTINUE;
    } else if (((nextStartCode & 0xFFFFFF00) >> 8) != PACKET_START_CODE_PREFIX) {
      // Not a packet start, so one byte is dropped and the next call tries again to resynchronise.
      input.skipFully(1);
      return RESULT_CONTINUE;
    }

    int streamId = nextStartCode & 0xFF;  // last byte

    // If we have not found all tracks yet and the limit for doing so has not been exceeded, create a
    // reader for this stream.
    PesReader payloadReader = payloadReaders.get(streamId);
    if (!tracksDone) {
      if (payloadReader == null) {
        ElementaryStreamReader elementaryStreamReader = null;
        // Ids map by masks: 0xBD is private stream 1, 0xC0 to 0xDF are audio (0xC3 & 0xE0 = 0xC0),
        // and 0xE0 to 0xEF are video. Other ids get no reader, and their packets are skipped.
        if (streamId == 0xBD /* PRIVATE_STREAM_1 */) {
          elementaryStreamReader = new PrivateStreamReader(null, 0);
          hasAudio = true;
          firstEsStartPosition = input.getPosition();
        } else if ((streamId & 0xE0 /* 111x xxxx */) == 0xC0 /* 110x xxxx */) {
          elementaryStreamReader = new AudioStreamReader(null);
          hasAudio = true;
          firstEsStartPosition = input.getPosition();
        } else if ((streamId & 0xF0 /* 1111 xxxx */) == 0xE0  /* 1110 xxxx */) {
          elementaryStreamReader = new VideoStreamReader(null);
          hasVideo = true;
          firstEsStartPosition = input.getPosition();
        }
        if (elementaryStreamReader != null) {
          TrackIdGenerator idGenerator = new TrackIdGenerator(streamId, MAX_STREAM_ID_PLUS_ONE);
          elementaryStreamReader.createTracks(output, idGenerator);
          payloadReader = new PesReader(elementaryStreamReader, timestampAdjuster);
          payloadReaders.put(streamId, payloadReader);
        }
      }
      // With both audio and video seen, the search stops 8 KiB past firstEsStartPosition;
      // otherwise it stops 1 MiB into the input.
      long maxOffset = hasAudio && hasVideo ? firstEsStartPosition + MAX_SYNC_BYTES
          : MAX_SEARCH_LENGTH;
      if (input.getPosition() > maxOffset) {
        // From here on, new stream ids get no reader, and endTracks is not called again.
        tracksDone = true;
        output.endTracks();
      }
    }

    input.peekFully(scratch.data, 0, 2, false);
    scratch.setPosition(0);
    // The PES length field excludes the 6-byte start code and length; for example, a field of
    // 2,000 reads 2,006 bytes.
    int pesPayloadSize = scratch.readUnsignedShort() + 6;
    if (payloadReader == null) {
      // Packets of streams without a reader are skipped whole.
      input.skipFully(pesPayloadSize);
    } else {
      // Read the remainder of the packet.
      scratch.reserve(pesPayloadSize);
      input.readFully(scratch.data, 0, pesPayloadSize, false);

      // Parse the PES header.
      scratch.setPosition(6);
      BitReader bitReader = payloadReader.bitReader;
      // flags and header data length
      scratch.copyTo(0, 3, bitReader.data);
      bitReader.setPosition(0);
      // Skips the first flags byte; the next byte's top two bits are the PTS and DTS flags, and
      // the third byte is the header data length.
      bitReader.skipBits(8);
      payloadReader.ptsFlag = bitReader.readBit();
      payloadReader.dtsFlag = bitReader.readBit();
      bitReader.skipBits(6);
      int headerDataLength = bitReader.readBits(8);

      // PTS & DTS
      scratch.copyTo(0, Math.min(headerDataLength, bitReader.data.length), bitReader.data);
      bitReader.setPosition(0);
      // PTS defaults to 0 when the packet carries none.
      payloadReader.pts = 0;
      if (payloadReader.ptsFlag) {
        bitReader.skipBits(4);
        // After a 4-bit prefix, the 33-bit timestamp is split into 3, 15 and 15 bits, each
        // followed by a marker bit.
        long pts = (long) bitReader.readBits(3) << 30;
        bitReader.skipBits(1);
        pts |= bitReader.readBits(15) << 15;
        bitReader.skipBits(1);
        pts |= bitReader.readBits(15);
        bitReader.skipBits(1);
        // DTS is read only once per reset, because dtsAdjusted is cleared in seek().
        if (!payloadReader.dtsAdjusted && payloadReader.dtsFlag) {
          bitReader.skipBits(4);
          long dts = (long) bitReader.readBits(3) << 30;
          bitReader.skipBits(1);
          dts |= bitReader.readBits(15) << 15;
          bitReader.skipBits(1);
          dts |= bitReader.readBits(15);
          bitReader.skipBits(1);

          // The DTS is passed through the adjuster once; the result is not used.
          payloadReader.timestampAdjuster.adjust(dts);

          payloadReader.dtsAdjusted = true;
        }
        pts = payloadReader.timestampAdjuster.adjust(pts);
        payloadReader.pts = pts;
      }

      // Update the PES state and output any complete access units.
      long pesTimeUs = payloadReader.pts;
      ElementaryStreamReader elementaryStreamReader = payloadReader.payloadReader;
      // Each packet is handed to the stream reader as a whole: timing first, then the payload,
      // then completion.
      elementaryStreamReader.seek(4, pesTimeUs);
      elementaryStreamReader.consume(scratch);
      elementaryStreamReader.packetFinished();

      scratch.skip(scratch.data.length);
    }
    return RESULT_CONTINUE;
  }

  @Override
  public void seek(long position, long timeUs) {
    // The adjuster resets when it has no offset yet, or when its first sample time is nonzero and
    // differs from the seek time.
    if (timestampAdjuster.getTimestampOffsetUs() == TIME_UNSET
        || (timestampAdjuster.firstSampleTimestampUs != 0
        && timestampAdjuster.firstSampleTimestampUs != timeUs)) {
      timestampAdjuster.lastSampleTimestampUs = TIME_UNSET;
      timestampAdjuster.reset(timeUs);
    }
    if (timestampSeeker != null) {
      timestampSeeker.startSeek(timeUs);
    }
    // Every reader restarts its state and will read the DTS again on its next packet.
    for (int i = 0; i < payloadReaders.size(); i++) {
      PesReader payloadReader = payloadReaders.valueAt(i);
      payloadReader.dtsAdjusted = false;
      payloadReader.payloadReader.resetState();
    }
  }
}
