/*
 * Holds a line of decoded characters with their bounding boxes, and parses a binary result buffer
 * into that form. decode reads a six-byte header and then fixed ten-byte entries, returning null
 * for malformed or implausible input. Only the string crosses a Parcel, so the bitmap, rectangles,
 * counts and timestamps are lost in transit.
 */
package dalravex.exocrengine;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public final class EXScanLineResult
  implements Parcelable
{
  public static final Parcelable.Creator<EXScanLineResult> CREATOR = new Parcelable.Creator<EXScanLineResult>()
  {
    public EXScanLineResult createFromParcel(Parcel source)
    {
      return new EXScanLineResult(source);
    }
    
    public EXScanLineResult[] newArray(int size)
    {
      return new EXScanLineResult[size];
    }
  };
  public Bitmap bitmap;
  public int charCount;
  public long timeend;
  public long timestart;
  public String strNumbers;
  public char[] numbers;
  public int nType;
  public int nRate;
  public Rect[] rects;
  
  public EXScanLineResult()
  {
    // Both arrays have 64 slots; decode rejects input with more entries than that.
    this.numbers = new char[64];
    this.rects = new Rect[64];
    this.charCount = 0;
    this.bitmap = null;
  }
  
  public static EXScanLineResult decode(byte[] buffer, int length)
  {
    // Fewer than six bytes cannot hold the header, and a length beyond the array would read past
    // its end.
    if ((buffer == null) || (length < 6) || (length > buffer.length)) {
      return null;
    }
    int pos = 0;
    EXScanLineResult result = new EXScanLineResult();
    // header: type, rate and character count, each a big-endian 16-bit value
    int high = (buffer[pos++] & 0xFF) << 8;
    int low = buffer[pos++] & 0xFF;
    result.nType = high + low;
    high = (buffer[pos++] & 0xFF) << 8;
    low = buffer[pos++] & 0xFF;
    result.nRate = high + low;
    high = (buffer[pos++] & 0xFF) << 8;
    low = buffer[pos++] & 0xFF;
    int expectedCount = high + low;

    int count = 0;
    // each entry: character code followed by its left, top, right and bottom bounds
    while (pos < length - 9)
    {
      if (count >= result.numbers.length) {
        return null;
      }
      high = (buffer[pos++] & 0xFF) << 8;
      low = buffer[pos++] & 0xFF;
      int code = high + low;
      high = (buffer[pos++] & 0xFF) << 8;
      low = buffer[pos++] & 0xFF;
      int left = high + low;
      high = (buffer[pos++] & 0xFF) << 8;
      low = buffer[pos++] & 0xFF;
      int top = high + low;
      high = (buffer[pos++] & 0xFF) << 8;
      low = buffer[pos++] & 0xFF;
      int right = high + low;
      high = (buffer[pos++] & 0xFF) << 8;
      low = buffer[pos++] & 0xFF;
      int bottom = high + low;
      result.numbers[count] = ((char)code);
      result.rects[count] = new Rect(left, top, right, bottom);
      count++;
    }
    if (count < result.numbers.length) {
      // Adds a zero terminator when there is room; strNumbers uses charCount, so the terminator is
      // not included.
      result.numbers[count] = '\0';
    }
    result.charCount = count;
    result.strNumbers = new String(result.numbers, 0, result.charCount);
    // Discards results with fewer than six characters, or with a count that differs from the
    // header's.
    if ((result.charCount < 6) || (result.charCount > 64) || (count != expectedCount))
    	result = null;
    return result;
  }
  
  /**
   * Restores only strNumbers, matching writeToParcel; numbers and rects stay null here.
   */
  private EXScanLineResult(Parcel source)
  {
    this.strNumbers = source.readString();
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public String getText()
  {
    // Example: timestart 100, timeend 350 and strNumbers "123456" give
    // "CardNumber:123456\nRecoTime=250".
    long elapsed = this.timeend - this.timestart;
    String text = "CardNumber:" + this.strNumbers;
    return text + '\n' + "RecoTime=" + elapsed;
  }
  
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.strNumbers);
  }
}
