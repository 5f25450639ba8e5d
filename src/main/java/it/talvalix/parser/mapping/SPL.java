/*
 * Command-line runner: given exactly one script path, it parses the file into a tree, interprets
 * the root and prints the resulting symbol table; with any other argument count it prints usage.
 */
package it.talvalix.parser.mapping;

import java.util.HashMap;
import java.util.Map;

public class SPL {

	public static void main(String[] args) {
		HashMap<String,Object> map  = new HashMap<String, Object>();
		if (args.length == 1) {
			System.out.println("Interpreter Version 0.1:  Reading from file " + args[0] + " . . .");
			try {
				SASParser parser = new SASParser(new java.io.FileInputStream(args[0]));
				map = new HashMap<String, Object>();
				map.put("APPO", "C");
				// Set before interpreting, since nodes read and write parser.symtab; it is seeded
				// with APPO = C, and its contents are printed afterwards via getSymtab.
				parser.setSymtab(map);
				try {
					System.out.println("start: " + new java.util.Date());
					parser.Block();
					// Interpretation needs the finished tree, so it runs only after Block returns
					// without a ParseException.
					parser.jjtree.rootNode().interpret();
					System.out.println("end: " + new java.util.Date());
					Map<String, Object> res = parser.getSymtab();
					System.out.println(res);
				} 
				catch (ParseException e) {
					System.out.println("Version 0.1:  Encountered errors during parse.");
					e.printStackTrace();
					
				} catch (Exception e) {
					System.out.println("Version 0.1:  Encountered errors during interpretation/tree building.");
					e.printStackTrace();
				}
				
			} 
			catch (java.io.FileNotFoundException e) {
				System.out.println(" Version 0.1:  File " + args[0] + " not found.");
			}
		} else {
			System.out.println("Stupid Programming Language Interpreter Version 0.1:  Usage :");
			System.out.println("         java SPL inputfile");
		}
	}


}
