/*
 * Holds the settings that fishes reads from its preferences in onCreate, mostly counters and
 * strings. Each value is exposed as a public field and as a getter and setter pair.
 */
package com.EvveTo.Ballon.Bubble.Wallpaper;

public class AppState
{
  public long derivative;
  public String adId;
  public String provider;
  /**
   * Copied from the "tory" preference. fishes loads an ad whenever it is above 0, and when it is 0
   * the AD-type checks decide.
   */
  public long toryCount;
  public String figures;
  public long timeout;
  public long placeboCount;
  /**
   * Threshold that the "philips" count must exceed before fishes applies the AD or RATE gates.
   */
  public long hatsCount;
  /**
   * fishes compares it with "AD" and "RATE" by calling equals on it, so those checks need it to be
   * non-null.
   */
  public String adType;
  /**
   * Lowercased and compared with "both" and "publisher" when the rate button picks where to go.
   */
  public String publisherType;
  public String developerId;
  
  public String getProvider()
  {
    return provider;
  }
  
  public void setProvider(String paramString)
  {
    provider = paramString;
  }
  
  public String getAdId()
  {
    return adId;
  }
  
  public void setAdId(String paramString)
  {
    adId = paramString;
  }
  
  public long getDerivative()
  {
    return derivative;
  }
  
  public void setDerivative(long paramLong)
  {
    derivative = paramLong;
  }
  
  public long getToryCount()
  {
    return toryCount;
  }
  
  public void setToryCount(long paramLong)
  {
    toryCount = paramLong;
  }
  
  public long getTimeout()
  {
    return timeout;
  }
  
  public void setTimeout(long paramLong)
  {
    timeout = paramLong;
  }
  
  public long getPlaceboCount()
  {
    return placeboCount;
  }
  
  public void setPlaceboCount(long paramLong)
  {
    placeboCount = paramLong;
  }
  
  public long getHatsCount()
  {
    return hatsCount;
  }
  
  public void setHatsCount(long paramLong)
  {
    hatsCount = paramLong;
  }
  
  public String getAdType()
  {
    return adType;
  }
  
  public void setAdType(String paramString)
  {
    adType = paramString;
  }
  
  public String getPublisherType()
  {
    return publisherType;
  }
  
  public void setPublisherType(String paramString)
  {
    publisherType = paramString;
  }
  
  public String getFigures()
  {
    return figures;
  }
  
  public void setFigures(String paramString)
  {
    figures = paramString;
  }
  
  public String getDeveloperId()
  {
    return developerId;
  }
  
  public void setDeveloperId(String paramString)
  {
    developerId = paramString;
  }
}
