package com.mc.classic.ui.util;

import java.io.IOException;
import java.io.OutputStream;

//A BitFile writes bit oriented data to a stream in length-prefixed blocks
class BitFile
{
   OutputStream output    = null;

   /**
    * 256 bytes, but a block holds at most 255 because its length prefix is a single byte.
    */
   byte[] buffer;
   int    indexIntoOutputStream;   //index into the buffer
   /**
    * 8 means the current byte is empty, 0 that it is full.
    */
   int    bitsLeft;   //how many bits left in this buffer
   
   
   public BitFile(OutputStream output)
   {
      this.output = output;
      buffer = new byte[256];
      indexIntoOutputStream = 0;
      bitsLeft = 8;
   }
   
   public void flush() throws IOException
    {
       // A partly filled byte counts as a whole one: index 3 with bitsLeft 5 writes length 4, then
       // 4 bytes. writeBits always returns with the index at 254 or less, so the length never
       // exceeds 255.
       int numBytesToWrite = indexIntoOutputStream + (bitsLeft == 8 ? 0 : 1);
      if(numBytesToWrite > 0)
      {
         output.write(numBytesToWrite);
         output.write(buffer, 0, numBytesToWrite);

         // Only byte 0 is cleared here; later bytes are zeroed as they are entered, because bits
         // are ORed in.
         buffer[0]   = 0;
         indexIntoOutputStream = 0;
         bitsLeft    = 8;
       }
    }
   
   public void writeBits(int code, int count) throws IOException
   {
      int bitsWritten = 0;
      int rpcPtr = 255;

      int localCount = count;
      int localCode  = code;

      while(true)
      {
         // buffer full: write out a full block and start a new one
         if((indexIntoOutputStream == 254 && bitsLeft == 0) || indexIntoOutputStream > 254)
         {
            // 255 bytes go out in both cases: either byte 254 is full, or the index passed 254 and
            // byte 255 holds nothing yet. The check comes before writing, so a full block is
            // emitted only when more bits arrive.
            output.write(rpcPtr);
            output.write(buffer, 0, rpcPtr);
            
            buffer[0]   = 0;
            indexIntoOutputStream = 0;
            bitsLeft    = 8;
         }
         
         if(localCount <= bitsLeft)  //code can all go into current buffer
         {
             // Bytes fill from the low bit up: with 3 bits used, the 4-bit code 1011 lands in bits
             // 3 to 6.
             buffer[indexIntoOutputStream] |= (localCode & ((1 << localCount) - 1)) << (8 - bitsLeft);

             bitsWritten += localCount;
             bitsLeft    -= localCount;
             localCount  = 0;
         }
         else //only some of the code can go in this buffer
         {
            buffer[indexIntoOutputStream] |= (localCode & ((1 << bitsLeft) - 1)) << (8 - bitsLeft);

            bitsWritten += bitsLeft;
            localCode   = localCode >> bitsLeft;
            localCount  = localCount - bitsLeft;
            indexIntoOutputStream += 1;
            buffer[indexIntoOutputStream] = 0;
            bitsLeft    = 8;
         }
         
         if(localCount == 0)
            break;
      }

      return;
   }
}
