package com.mc.classic.ui.util;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

//A GIFEncoder writes an image as a GIF89a file. An image of up to 256 colours keeps its exact
//pixels; a pixel less than half opaque becomes the one transparent colour. An image with more
//colours is reduced to a fixed 6x7x6 colour cube. The LZW codes are packed by a BitFile.
public class GIFEncoder
{
   private static final int MAX_COLORS = 256;
   private static final int MAX_CODE_SIZE = 12;
   private static final int TRANSPARENT_KEY = -1;

   int    width;
   int    height;
   byte[] indices;             //one palette index per pixel, row by row
   int[]  palette = new int[MAX_COLORS];
   int    colorCount;
   int    transparentIndex = -1;

   public GIFEncoder(Image image) throws AWTException
   {
      if(image == null)
         throw new AWTException("No image to encode");
      PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
      try
      {
         if(!grabber.grabPixels() || (grabber.getStatus() & ImageObserver.ABORT) != 0)
            throw new AWTException("Grabbing the image pixels failed");
      }
      catch(InterruptedException e)
      {
         Thread.currentThread().interrupt();
         throw new AWTException("Interrupted while grabbing the image pixels");
      }
      width = grabber.getWidth();
      height = grabber.getHeight();
      if(width <= 0 || height <= 0)
         throw new AWTException("Empty image");
      int[] pixels = (int[]) grabber.getPixels();
      indices = new byte[pixels.length];
      if(!buildExactPalette(pixels))
         buildCubePalette(pixels);
   }

   //Gives each distinct colour its own entry; false when there are more than 256.
   private boolean buildExactPalette(int[] pixels)
   {
      Map<Integer, Integer> indexByColor = new HashMap<Integer, Integer>();
      for(int i = 0; i < pixels.length; i++)
      {
         int argb = pixels[i];
         int key = (argb >>> 24) < 128 ? TRANSPARENT_KEY : argb & 0xFFFFFF;
         Integer index = indexByColor.get(key);
         if(index == null)
         {
            if(colorCount == MAX_COLORS)
               return false;
            index = colorCount++;
            indexByColor.put(key, index);
            palette[index] = argb & 0xFFFFFF;
            if(key == TRANSPARENT_KEY)
               transparentIndex = index;
         }
         indices[i] = (byte) (int) index;
      }
      return true;
   }

   //Maps every colour to the nearest of 6 red, 7 green and 6 blue levels (252 entries); entry 252
   //is the transparent colour.
   private void buildCubePalette(int[] pixels)
   {
      colorCount = 253;
      transparentIndex = -1;
      for(int i = 0; i < 252; i++)
         palette[i] = level(i / 42, 6) << 16 | level(i / 6 % 7, 7) << 8 | level(i % 6, 6);
      palette[252] = 0;
      for(int i = 0; i < pixels.length; i++)
      {
         int argb = pixels[i];
         if((argb >>> 24) < 128)
         {
            transparentIndex = 252;
            indices[i] = (byte) 252;
            continue;
         }
         int r = ((argb >> 16 & 0xFF) * 5 + 127) / 255;
         int g = ((argb >> 8 & 0xFF) * 6 + 127) / 255;
         int b = ((argb & 0xFF) * 5 + 127) / 255;
         indices[i] = (byte) (r * 42 + g * 6 + b);
      }
   }

   private static int level(int step, int levels)
   {
      return step * 255 / (levels - 1);
   }

   public void write(OutputStream output) throws IOException
   {
      int tableBits = 1;
      while((1 << tableBits) < colorCount)
         tableBits++;

      output.write(new byte[] { 'G', 'I', 'F', '8', '9', 'a' });
      //logical screen: global colour table of 2^tableBits entries
      writeShort(output, width);
      writeShort(output, height);
      output.write(0x80 | (tableBits - 1) << 4 | (tableBits - 1));
      output.write(0);   //background colour index
      output.write(0);   //no aspect ratio
      for(int i = 0; i < (1 << tableBits); i++)
      {
         int rgb = palette[i];   //entries past colorCount are 0, black
         output.write(rgb >> 16 & 0xFF);
         output.write(rgb >> 8 & 0xFF);
         output.write(rgb & 0xFF);
      }
      if(transparentIndex >= 0)
      {
         //graphic control extension: no disposal, no delay, transparent colour flag set
         output.write(new byte[] { 0x21, (byte) 0xF9, 4, 1, 0, 0, (byte) transparentIndex, 0 });
      }
      //image descriptor: whole screen, not interlaced, no local colour table
      output.write(0x2C);
      writeShort(output, 0);
      writeShort(output, 0);
      writeShort(output, width);
      writeShort(output, height);
      output.write(0);

      int minCodeSize = Math.max(2, tableBits);
      output.write(minCodeSize);
      compress(new BitFile(output), minCodeSize);
      output.write(0);      //end of the image data blocks
      output.write(0x3B);   //trailer
      output.flush();
   }

   //LZW: each code names a string already in the table; every code written adds that string plus
   //the next pixel. The table is cleared once it holds 4096 codes.
   private void compress(BitFile bitFile, int minCodeSize) throws IOException
   {
      int clearCode = 1 << minCodeSize;
      int endCode = clearCode + 1;
      Map<Integer, Integer> table = new HashMap<Integer, Integer>();
      CodeWriter writer = new CodeWriter(bitFile, minCodeSize + 1, endCode + 1);

      writer.write(clearCode, false);
      int prefix = indices[0] & 0xFF;
      for(int i = 1; i < indices.length; i++)
      {
         int pixel = indices[i] & 0xFF;
         int key = prefix << 8 | pixel;
         Integer code = table.get(key);
         if(code != null)
         {
            prefix = code;
            continue;
         }
         writer.write(prefix, false);
         prefix = pixel;
         if(writer.nextCode < (1 << MAX_CODE_SIZE))
         {
            table.put(key, writer.nextCode++);
         }
         else
         {
            table.clear();
            writer.nextCode = endCode + 1;
            writer.write(clearCode, true);
         }
      }
      writer.write(prefix, false);
      writer.write(endCode, false);
      bitFile.flush();
   }

   //Writes codes with the current code size. The size grows one code later than the table does,
   //because a decoder adds each string only when it reads the following code.
   private static class CodeWriter
   {
      final BitFile bitFile;
      final int     initialCodeSize;
      int           codeSize;
      int           nextCode;

      CodeWriter(BitFile bitFile, int codeSize, int nextCode)
      {
         this.bitFile = bitFile;
         this.initialCodeSize = codeSize;
         this.codeSize = codeSize;
         this.nextCode = nextCode;
      }

      void write(int code, boolean clear) throws IOException
      {
         bitFile.writeBits(code, codeSize);
         if(clear)
            codeSize = initialCodeSize;
         else if(nextCode > (1 << codeSize) - 1 && codeSize < MAX_CODE_SIZE)
            codeSize++;
      }
   }

   private static void writeShort(OutputStream output, int value) throws IOException
   {
      output.write(value & 0xFF);
      output.write(value >> 8 & 0xFF);
   }
}
