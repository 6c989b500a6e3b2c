/*
 * Saves objects as XStream XML inside a one-entry zip file and reads them back. save(Object, File)
 * turns the object into XML with save(Object) and writes it as "file.xml". load(File) reads the
 * first entry into memory and passes the text to load(String) to rebuild the object. I/O failures
 * print a stack trace and give false or null.
 */
package zallavo.IDAC.struct;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.collections.MapConverter;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.TreeMap;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipObject {
	/** Salva l'oggetto nel file; false se non e' stato possibile scriverlo. */
	public boolean save(Object o, File file){
		String out = save(o);
		
		try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(file.getPath()))) {
			zipOut.setLevel(Deflater.BEST_COMPRESSION);
			ZipEntry ze = new ZipEntry("file.xml");
			zipOut.putNextEntry(ze);
			
			// getBytes here and baos.toString in load both use the platform default charset. A
			// file written under one default charset may not read back correctly under another.
			byte[] bytes = out.getBytes();
			zipOut.write( bytes, 0, bytes.length );
			zipOut.close();
			return true;
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}
	}
	
	public Object load(File file){
		String out = "";
		try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(file.getPath()))) {
	        // Only the first entry is read, and its name is not checked, so any single-entry zip
	        // is accepted.
	        zipIn.getNextEntry();
	        
	        byte buffer[] = new byte[ 2048 ];
	        int size;
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        
	        while ( (size=zipIn.read( buffer, 0, buffer.length )) != -1 ) {
	            baos.write( buffer, 0, size );
	        }
	        
	        out = baos.toString();
	        zipIn.close();
	        baos.close();
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
        
		return load(out);
	}
	
	public byte[] write(java.lang.Object o){
		return null;
	}
	
	public Object read(byte[] content){
		return null; 
	}
	
	
	public String save(Object o){
		XStream xstream = new XStream(new DomDriver());
		return xstream.toXML(o);
	}
	
	public Object load(String xml){
		XStream xstream = new XStream(new DomDriver());
		// This adds classes in the zallavo package and its subpackages to the types XStream may
		// build from the XML.
		xstream.allowTypesByWildcard(new String[]{"zallavo.**"});
		// il convertitore dei TreeMap di XStream non accede ai campi di java.util da Java 17
		xstream.registerConverter(new MapConverter(xstream.getMapper(), TreeMap.class));
		return xstream.fromXML(xml.trim()); //Trim tira via eventuali spazi iniziali e finali
	}

	
}
