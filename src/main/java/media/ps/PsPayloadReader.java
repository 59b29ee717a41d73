package media.ps;

import media.extractor.ExtractorOutput;
import media.util.ByteReader;
import media.util.TimestampAdjuster;

/** Facilitates the extraction of data from the elementary streams of an MPEG-2 PS. */
public interface PsPayloadReader {

  /**
   * Creates track outputs.
   *
   * @param timestampAdjuster A timestamp adjuster for offsetting and scaling sample timestamps.
   * @param extractorOutput The {@link ExtractorOutput} that receives the extracted data.
   * @param trackIdGenerator Generates track ids for initializing the tracks.
   */
  void createTracks(
      TimestampAdjuster timestampAdjuster,
      ExtractorOutput extractorOutput,
      TrackIdGenerator trackIdGenerator);

  /**
   * Receives packet data; reading starts at the reader's current position.
   */
  void consume(ByteReader data);
}
