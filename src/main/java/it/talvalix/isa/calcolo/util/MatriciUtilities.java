/*
 * Loads numeric tables from semicolon-separated text supplied by
 * IsaConfigCache.getFileStringBuffer and does dense linear algebra on BigDecimal values, with a
 * matrix held as a list of rows and a vector as a plain list. The loaders split the text into
 * lines, drop the first line as a header, skip blank lines, and convert chosen columns, optionally
 * keeping only rows whose integer key column matches. The arithmetic methods return newly built
 * lists. Determinants use recursive Laplace expansion, and the inverse chains cofactors, transpose
 * and a scalar product. Several methods take the column count from the first row, so every row is
 * expected to have the same length.
 */
package it.talvalix.isa.calcolo.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

public class MatriciUtilities {

	/**
	 * Returns every data row as a list of the values at colonneMatrice, in that index order; e.g.
	 * indexes {2,0} on the line "7;1,5;3" give [3, 7].
	 */
	public static List<List<BigDecimal>> caricaMatrice(String nomeFile, int[] colonneMatrice) throws Exception
	{
		
		List<List<BigDecimal>> result = new ArrayList<List<BigDecimal>>();
		List<BigDecimal> rigaMatrice = null;
		InputStream fis = null;
		BufferedReader fr = null;
		String appo = null;
		String[] rows = null;
		String[] splittedRow = null;
		StringBuilder sb = null;

		try {
			// i counts the lines seen, and the header test checks i == 0, so only the very first
			// line is dropped as a header; blank lines are skipped wherever they appear.
			int i = 0;
				sb = IsaConfigCache.getFileStringBuffer(nomeFile);
			
			appo = sb.toString();
			// Splitting on "\n" alone leaves a trailing "\r" on CRLF lines; the trim() applied to
			// each selected cell removes it before parsing.
			rows = appo.split("\n");
			
			
			   for (String s : rows) 
				   {
					   // skip the header row and blank lines
					   if ((s.trim().length() == 0) || (i == 0))
					   {   
						   i++;
					   }
					   else
					   {
							 // String.split drops trailing empty fields, so a row with fewer cells
							 // than the largest requested index throws
							 // ArrayIndexOutOfBoundsException, which reaches the catch below.
							 splittedRow = s.split(";");
						  	 rigaMatrice = new ArrayList<BigDecimal>();
						  	 for (int idx : colonneMatrice) {
						  	       // Decimal commas become points before parsing, so "1,5" turns
						  	       // into 1.5; any other non-numeric text throws
						  	       // NumberFormatException.
						  	       rigaMatrice.add(new BigDecimal(splittedRow[idx].trim().replaceAll(",", ".")));
						  	 }
						  	 result.add(rigaMatrice);
						  	 i++;
					   }
				   }
		} catch (Exception e) {
		    	 // The trace is printed and the same exception rethrown, so callers still see the
		    	 // failure and never receive a partial result.
		    	 e.printStackTrace();
		    	 throw e;
		} finally {
			if (fr != null) {fr.close();}
			if (fis != null) {fis.close();}
		}
		return result;
	}

	/**
	 * Returns the selected columns of the first data row whose key column, truncated to int,
	 * equals valore. If no row matches, the result is the empty list made for the last data row,
	 * or null when the text has no data rows.
	 */
	public static List<BigDecimal> caricaVettoreDaMatrice(String nomeFile, int chiave, int valore, int[] colonneMatrice) throws Exception
	{
		
		List<BigDecimal> rigaMatrice = null;
		InputStream fis = null;
		BufferedReader fr = null;
		String appo = null;
		String[] rows = null;
		String[] splittedRow = null;
		StringBuilder sb = null;

		try {
			int i = 0;
			sb = IsaConfigCache.getFileStringBuffer(nomeFile);
			
			appo = sb.toString();
			rows = appo.split("\n");
			
				   for (String s : rows) 
				   {
					   // skip the header row and blank lines
					   if ((s.trim().length() == 0) || (i == 0))
					   {   
						   i++;
					   }
					   else
					   {
							 splittedRow = s.split(";");
						  	 rigaMatrice = new ArrayList<BigDecimal>();
						  	 // The key cell is parsed as written, without the trim and comma
						  	 // conversion used for value cells, and intValue() drops any fraction,
						  	 // so a key of "3.7" matches valore 3.
						  	 if (new BigDecimal(splittedRow[chiave]).intValue()==valore)
						  	 {
								  	 for (int idx : colonneMatrice) {
								  	       rigaMatrice.add(new BigDecimal(splittedRow[idx].trim().replaceAll(",", ".")));
								  	 }
								  	 // Returning inside the loop means later rows with the same
								  	 // key are never read.
								  	 return rigaMatrice ;
						  	 }
					  }
				   }
		} catch (Exception e) {
		    	 e.printStackTrace();
		    	 throw e;
		} finally {
			if (fr != null) {fr.close();}
			if (fis != null) {fis.close();}
		}
		return rigaMatrice;
	}

	
	/**
	 * Same lookup as caricaVettoreDaMatrice but yields one cell, colonnaMatrice of the first
	 * matching row, or null when no data row matches.
	 */
	public static BigDecimal caricaValoreDaMatrice(String nomeFile, int chiave, int valore, int colonnaMatrice) throws Exception
	{
		
		BigDecimal val = null;
		InputStream fis = null;
		BufferedReader fr = null;
		String appo = null;
		String[] rows = null;
		String[] splittedRow = null;
		StringBuilder sb = null;

		try {
			int i = 0;
				sb = IsaConfigCache.getFileStringBuffer(nomeFile);
			
			appo = sb.toString();
			rows = appo.split("\n");
			
					   for (String s : rows) 
					   {
						   // skip the header row and blank lines
						   if ((s.trim().length() == 0) || (i == 0))
						   {   
							   i++;
						   }
						   else
						   {
						  	 		splittedRow = s.split(";");
								  	 if (new BigDecimal(splittedRow[chiave]).intValue()==valore)
								  	 {
								  	      val=new BigDecimal(splittedRow[colonnaMatrice].trim().replaceAll(",", "."));
								  	      return val ;
								  	 }
						   }
					   }
		} catch (Exception e) {
		    	 e.printStackTrace();
		    	 throw e;
		} finally {
			if (fr != null) {fr.close();}
			if (fis != null) {fis.close();}
		}
		return val;
}	
	
	/**
	 * Produces one dot product per matrix row; e.g. rows [1,2] and [3,4] with vector [5,6] give
	 * [17, 39]. Only the first row's length is checked against the vector size, and an empty
	 * matrice throws at get(0).
	 */
	public static List<BigDecimal> prodottoMatriceVettore(List<BigDecimal> vettore, List<List<BigDecimal>> matrice) throws Exception
    {
		if (vettore.size() != matrice.get(0).size())
		{
			throw new Exception("Impossibile eseguire il prodotto");
		}
		List<BigDecimal> vettoreResult = new ArrayList<BigDecimal>();
		BigDecimal somma = new BigDecimal(0);
		int i = 0;
		for (List<BigDecimal>  riga : matrice)
		{
			for (int k = 0;k < riga.size();k++)
			{
				// i indexes the vector in step with k and is reset after each row, so both always
				// hold the same value here.
				somma = somma.add(vettore.get(i).multiply(riga.get(k)));
				i++;
			}
			vettoreResult.add(somma);
			// somma restarts from zero for each row so row totals do not carry over.
			somma = new BigDecimal(0);
			i=0;
		}
		return vettoreResult;		
    }
    
    // Moltiplication of matrices
    public static List<List<BigDecimal>> prodottoMatriceMatrice(List<List<BigDecimal>> matrice1, List<List<BigDecimal>> matrice2) throws Exception {
        //incompatible dimensions
        if (matrice1.get(0).size() != matrice2.size())
        {
            // Thrown when the first-row length of matrice1 differs from the row count of matrice2,
            // the only dimension check made.
            throw new Exception("Impossibile eseguire il prodotto");
        }
        List<List<BigDecimal>> result = null;
    	List<BigDecimal> colonna = null;
    	List<BigDecimal> riga    = null;
        BigDecimal somma = new BigDecimal(0);
        int numeroRighe1   = matrice1.size();
        int numeroColonne2 = matrice2.get(0).size();
        result = new ArrayList<List<BigDecimal>>(numeroRighe1);
        int contaRiga = 0;
        int contaColonna = 0;
        
        // Every result row is created up front so result.get(contaRiga) is valid;
        // add(contaColonna, ...) then appends, because contaColonna always equals that row's
        // current size.
        for (int i=0; i < numeroRighe1; i++) 
        {
            result.add(new ArrayList<BigDecimal>());
        }

        for (int i=0; i < numeroRighe1; i++) 
        {
            riga=matrice1.get(i);   //riga1 matrice 1
        	for (int k=0; k < numeroColonne2; k++) 
        	{
        		// Entry (i,k) is the dot product of row i of matrice1 with column k of matrice2,
        		// re-extracted for every row; e.g. [[1,2]] times [[3],[4]] gives [[11]].
        		colonna=_getColonna(matrice2,k);
        		somma = prodottoVettoreVettore(riga,colonna);
        		result.get(contaRiga).add(contaColonna,somma); 
        		contaColonna++;
        	} 
        	contaRiga++;
        	contaColonna=0; 	
        } 
       
        return result;
    }
    
    /**
     * Gathers element colonna from every row into a new list, giving that column as a vector; a
     * row shorter than colonna+1 throws.
     */
    private static List<BigDecimal> _getColonna(List<List<BigDecimal>> matrice, int colonna) throws Exception{
    	List<BigDecimal> colonnaV = new ArrayList<BigDecimal>();
    	for (int i =0; i < matrice.size(); i++) {
        		colonnaV.add(matrice.get(i).get(colonna)) ;
    	}
    	return colonnaV;
    }
    
    /**
     * Like caricaMatrice but keeps only data rows whose key column, truncated to int, equals
     * valore; returns an empty list when none match.
     */
    public static List<List<BigDecimal>> caricaSottoMatrice(String nomeFile, int chiave, int valore, int[] colonneMatrice) throws Exception
	{
		
		List<List<BigDecimal>> result = new ArrayList<List<BigDecimal>>();
		List<BigDecimal> rigaMatrice = null;
		InputStream fis = null;
		BufferedReader fr = null;
		String appo = null;
		String[] rows = null;
		String[] splittedRow = null;
		StringBuilder sb = null;

		try {
			int i = 0;
				sb = IsaConfigCache.getFileStringBuffer(nomeFile);
			
			appo = sb.toString();
			rows = appo.split("\n");
			
			
			   for (String s : rows) 
				   {
					   // skip the header row and blank lines
					   if ((s.trim().length() == 0) || (i == 0))
					   {   
						   i++;
					   }
					   else
					   {
							 splittedRow = s.split(";");
						  	 // A new list is made for every data row, but only rows passing the
						  	 // key test are added to result.
						  	 rigaMatrice = new ArrayList<BigDecimal>();
					  	 	 if (new BigDecimal(splittedRow[chiave]).intValue()==valore)
							  	 {
								  	 for (int idx : colonneMatrice) {
								  	       rigaMatrice.add(new BigDecimal(splittedRow[idx].trim().replaceAll(",", ".")));
								  	 }
								  	 result.add(rigaMatrice); 
						  	 }
						  	 
					   }
				   }
		} catch (Exception e) {
		    	 e.printStackTrace();
		    	 throw e;
		} finally {
			if (fr != null) {fr.close();}
			if (fis != null) {fis.close();}
		}
		return result;
	}
    
    
    
    /**
     * Returns the largest column sum of absolute values (the 1-norm). For the matrix built in main
     * the columns sum to 7, 8 and 8, so the result is 8. The column count comes from the first
     * row; an empty matrix throws at get(0).
     */
    public static BigDecimal normaMatrice(List<List<BigDecimal>> matrice) throws Exception
    {
    	BigDecimal norma = new BigDecimal(0);
    	BigDecimal somma = new BigDecimal(0);
    	List<BigDecimal> riga = null;
    	int numeroColonne;
    	    	
    	numeroColonne = matrice.get(0).size();
    	for (int k=0; k < numeroColonne; k++) 
    	{
    		for (int i=0; i < matrice.size(); i++) 
    		{
    		    riga=matrice.get(i);
    		    somma = somma.add(riga.get(k).abs());
    	    } 
    		// Starting norma at zero works because absolute sums cannot be negative; an all-zero
    		// matrix returns 0.
    		if (somma.compareTo(norma) > 0)
    		{
    		  norma = somma;	
    		}
    		somma = new BigDecimal(0);
    	}
  
    	return norma;
    }


    
    /**
     * Returns the largest row sum of absolute values (the infinity norm), reading each row at its
     * own length. For main's matrix the rows sum to 6, 9 and 8, giving 9; an empty matrix gives 0.
     */
    public static BigDecimal normaInfinitoMatrice(List<List<BigDecimal>> matrice) throws Exception
    {
    	BigDecimal norma = new BigDecimal(0);
    	BigDecimal somma = new BigDecimal(0);
    	int numeroRighe;
    	    	
    	numeroRighe = matrice.size();
    	for (int k=0; k < numeroRighe; k++) 
    	{
    		for (int i=0; i < matrice.get(k).size(); i++) 
    		{
    		    somma = somma.add(matrice.get(k).get(i).abs());
    	    } 
    		if (somma.compareTo(norma) > 0)
    		{
    		  norma = somma;	
    		}
    		somma = new BigDecimal(0);
    	}
  
    	return norma;
    }

  
    /**
     * Subtracts element by element over vettore1's length; a shorter vettore2 throws
     * IndexOutOfBoundsException, while extra elements in a longer one are ignored.
     */
    public static List<BigDecimal> differenzaVettori(List<BigDecimal> vettore1, List<BigDecimal> vettore2) throws Exception
    {
        int numeroColonne;
        
    	numeroColonne = vettore1.size();
    	List<BigDecimal> result = new ArrayList<BigDecimal>();
    	BigDecimal diff = new BigDecimal(0);
        for (int k=0;k < numeroColonne;k++){
            	diff = vettore1.get(k).subtract(vettore2.get(k));
            	result.add(diff);
        }
        return result;
    } 
    
    /**
     * Element-wise sum following the same length rule as differenzaVettori.
     */
    public static List<BigDecimal> sommaVettori(List<BigDecimal> vettore1, List<BigDecimal> vettore2) throws Exception
    {
        int numeroColonne;
    	 
    	numeroColonne = vettore1.size();
    	List<BigDecimal> result = new ArrayList<BigDecimal>();
    	BigDecimal somma = new BigDecimal(0);
        for (int k=0;k < numeroColonne;k++){
            	somma = vettore1.get(k).add(vettore2.get(k));
            	result.add(somma);
        }
        return result;
    }
    
    /**
     * Multiplies each element by scalare exactly; the scale of each product is the sum of the two
     * operand scales.
     */
    public static List<BigDecimal> prodottoVettoreScalare(List<BigDecimal> vettore1, BigDecimal scalare) throws Exception
    {
        int numeroColonne;
    	 
    	numeroColonne = vettore1.size();
    	List<BigDecimal> result = new ArrayList<BigDecimal>();
    	BigDecimal prodotto = new BigDecimal(0);
        for (int k=0;k < numeroColonne;k++){
            	prodotto = vettore1.get(k).multiply(scalare);
            	result.add(prodotto);
        }
        return result;
    }
    
    /**
     * Adds scalare to every element, e.g. [1,2] plus 0.5 gives [1.5, 2.5].
     */
    public static List<BigDecimal> sommaVettoreScalare(List<BigDecimal> vettore1, BigDecimal scalare) throws Exception
    {
        int numeroColonne;
    	 
    	numeroColonne = vettore1.size();
    	List<BigDecimal> result = new ArrayList<BigDecimal>();
    	BigDecimal prodotto = new BigDecimal(0);
        for (int k=0;k < numeroColonne;k++){
            	prodotto = vettore1.get(k).add(scalare);
            	result.add(prodotto);
        }
        return result;
    }
    
    /**
     * Turns an m-by-n matrix into an n-by-m one, taking n from the first row; result row i
     * collects element i of every input row in order.
     */
    public static List<List<BigDecimal>> matriceTrasposta(List<List<BigDecimal>> matrice) throws Exception
    {
        List<List<BigDecimal>> result = null;
    	List<BigDecimal> riga    = null;
        int numeroColonne;
        int numeroRighe;
    	    	
    	numeroColonne = matrice.get(0).size();
    	numeroRighe   = matrice.size();
    	result = new ArrayList<List<BigDecimal>>(numeroColonne);
    	for (int i=0; i < numeroColonne; i++) 
        {
            result.add(new ArrayList<BigDecimal>(numeroRighe));
        }
    	    	
    	for (int i=0; i < numeroColonne; i++) 
        {
    		for (int k=0; k < numeroRighe; k++) 
    		{
		        result.get(i).add(matrice.get(k).get(i));
    		}
        }
    	
        return result;
    }
    
    /**
     * Returns the sum of pairwise products over vettore1's length; e.g. [1,2,3] and [4,5,6] give
     * 32. Same length rule as differenzaVettori.
     */
    public static BigDecimal prodottoVettoreVettore(List<BigDecimal> vettore1,List<BigDecimal> vettore2) throws Exception{
        int numeroColonne = vettore1.size();
        List<BigDecimal> riga1 = new ArrayList<BigDecimal>();
        BigDecimal somma = new BigDecimal(0);
        
        for (int k=0;k < numeroColonne;k++){
        	somma = somma.add(vettore1.get(k).multiply(vettore2.get(k)));
        }
        return somma;
    }

    /**
     * Computes the inverse as the adjugate (transposed cofactor matrix) divided by the
     * determinant; e.g. [[4,7],[2,6]] has determinant 10, cofactors [[6,-2],[-7,4]], adjugate
     * [[6,-7],[-2,4]], and inverse [[0.6,-0.7],[-0.2,0.4]].
     */
    public static List<List<BigDecimal>> matriceInversa(List<List<BigDecimal>> matrice) throws Exception    {
        //test if the determinant value of the matrix is 0 to calcolate the inverse matrix
        List<List<BigDecimal>> cofattori = new ArrayList<List<BigDecimal>>();
        List<List<BigDecimal>> result    = new ArrayList<List<BigDecimal>>();
        BigDecimal determinanteA = determinanteMatrice(matrice);
        // signum() is used because BigDecimal.equals also compares scale, so a determinant of 0.00
        // would not equal BigDecimal.ZERO.
        if (determinanteA.signum() == 0)
        {
        	throw new ArithmeticException("matrice singolare: non ha inversa");
        }
        
        //building the matrix of adjoint
        cofattori = matriceCofattori(matrice);
        result    = matriceTrasposta(cofattori);
        // to conclude it remains to divide the matrix of adjoint for the determinant
        BigDecimal appo=BigDecimal.ONE.divide(determinanteA, MathContext.DECIMAL128);
        result=prodottoMatriceScalare(result,appo);
        return result;
    }

    /**
     * Element-wise matrice1 minus matrice2, with row count and row lengths taken from matrice1;
     * matrice2 must be at least as large in both directions.
     */
    public static List<List<BigDecimal>> differenzaMatrici(List<List<BigDecimal>> matrice1, List<List<BigDecimal>> matrice2) throws Exception
    {
    	        	
        List<List<BigDecimal>> result = new ArrayList<List<BigDecimal>>();
    	List<BigDecimal> riga    = null;
        List<BigDecimal> appo1    = null;
        List<BigDecimal> appo2    = null;
        
    	for (int i=0;i < matrice1.size();i++){
    		 riga    = new ArrayList<BigDecimal>();
    		 appo1 = matrice1.get(i);
    		 appo2 = matrice2.get(i);
            for (int k=0;k < appo1.size();k++){
            	riga.add(appo1.get(k).subtract(appo2.get(k)));
            }
            result.add(riga);
    	}
        return result;
    } 
    
    /**
     * Element-wise sum following the same size rule as differenzaMatrici.
     */
    public static List<List<BigDecimal>> sommaMatrici(List<List<BigDecimal>> matrice1, List<List<BigDecimal>> matrice2) throws Exception
    {
    	        	
        List<List<BigDecimal>> result = new ArrayList<List<BigDecimal>>();
    	List<BigDecimal> riga    = null;
        List<BigDecimal> appo1    = null;
        List<BigDecimal> appo2    = null;
        
    	for (int i=0;i < matrice1.size();i++){
    		 riga    = new ArrayList<BigDecimal>();
    		 appo1 = matrice1.get(i);
    		 appo2 = matrice2.get(i);
            for (int k=0;k < appo1.size();k++){
            	riga.add(appo1.get(k).add(appo2.get(k)));
            }
            result.add(riga);
    	}
        return result;
    } 

    /**
     * Multiplies every element by scalare; the inner bound uses the first row's length for all
     * rows.
     */
    public static List<List<BigDecimal>> prodottoMatriceScalare(List<List<BigDecimal>> matrice,BigDecimal scalare) throws Exception{
        List<List<BigDecimal>> result = new ArrayList<List<BigDecimal>>();
        List<BigDecimal> riga    = null;
        for (int i=0;i < matrice.size();i++){
            riga    = new ArrayList<BigDecimal>();
            for (int k=0;k < matrice.get(0).size();k++){
                riga.add(matrice.get(i).get(k).multiply(scalare));
            }
            result.add(riga);
        }
        return result;
    }
  
    /**
     * Recursive determinant: 1x1 returns its element, 2x2 uses ad minus cb, larger sizes expand
     * along the first row. Only the row count picks the case, so the input is taken as square. For
     * main's matrix the terms are 1*7, -(-2)*17 and 3*(-26), totalling -37.
     */
    public static BigDecimal determinanteMatrice(List<List<BigDecimal>> matrice) throws Exception{
        if (matrice.size()==1){
        	return matrice.get(0).get(0);
        }
        if (matrice.size()==2){
        	return _getDeterminanteDuePerDue(matrice);
        }
    	else{
    		List<BigDecimal> riga    = new ArrayList<BigDecimal>();
    		BigDecimal determinante = new BigDecimal(0);
    		List<List<BigDecimal>> sottoMatrice = null;
    		BigDecimal a = new BigDecimal(0);
            int numeroColonne = matrice.get(0).size();
            // Laplace expansion along the first row
            int i = 0;
            if (i < matrice.size()){
            	for (int k=0;k < numeroColonne;k++){
            		a = matrice.get(i).get(k);
            	    sottoMatrice = calcoloMatrice(matrice,i,k);
            	    if (sottoMatrice.size() == 2)
            	    {
            	    	// With i fixed at 0 the sign (-1)^(i+1+k+1) reduces to (-1)^k, giving the
            	    	// alternating +,-,+ pattern of cofactor expansion.
            	    	determinante = determinante.add(new BigDecimal(-1).pow(i+1+(k+1)).multiply(a).multiply(_getDeterminanteDuePerDue(sottoMatrice)));
            	    }
            	    else
            	    {
            		    // Minors of size 3 or more recurse, so the work grows factorially with the
            		    // matrix size.
            		    determinante = determinante.add(new BigDecimal(-1).pow(i+1+(k+1)).multiply(a).multiply(determinanteMatrice(sottoMatrice)));
            	   	}
            	}
            }
    		return determinante;
    	}
    }  
       
    /**
     * Returns ad minus cb for the top-left 2x2 block; any extra rows or columns are ignored.
     */
    private static BigDecimal _getDeterminanteDuePerDue(List<List<BigDecimal>> sottoMatrice)
    {
    	BigDecimal c = new BigDecimal(0);
        BigDecimal a = sottoMatrice.get(0).get(0);
    	BigDecimal d = sottoMatrice.get(1).get(1);
  	    c = sottoMatrice.get(1).get(0);
        BigDecimal b = sottoMatrice.get(0).get(1);
        return a.multiply(d).subtract(c.multiply(b));		
    }
        
    /**
     * Returns the minor left after deleting row riga and column colonna; e.g. removing (0,0) from
     * main's matrix gives [[5,-3],[-1,2]].
     */
    public static List<List<BigDecimal>> calcoloMatrice(List<List<BigDecimal>> matrice,int riga, int colonna) throws Exception{
        List<List<BigDecimal>> result = new ArrayList<List<BigDecimal>>();
    	int numeroColonne = matrice.get(0).size();
        int numeroRighe = matrice.size();
        int rigaNew = 0;
        int colNew  = 0;
        result = new ArrayList<List<BigDecimal>>(numeroRighe-1);
        for (int i=0;i < numeroRighe-1;i++){
        	result.add(new ArrayList<BigDecimal>(numeroColonne-1));
        }
        for (int i=0;i < numeroRighe;i++){
        	for (int k=0;k < numeroColonne;k++){
        		if ((i != riga) && (k != colonna)){
        			result.get(rigaNew).add(colNew,matrice.get(i).get(k));
        			colNew++;
        		}
        	}
        	// rigaNew advances only after a row contributed values, so the deleted row leaves no
        	// gap and output rows line up with the preallocated result rows.
        	if (colNew!=0){
        	  rigaNew++;
        	}
        	colNew=0;
        	
        }
        return result;
    }
      
    /**
     * Entry (i,k) is (-1)^(i+k) times the determinant of the minor without row i and column k; for
     * [[4,7],[2,6]] the result is [[6,-2],[-7,4]].
     */
    public static List<List<BigDecimal>> matriceCofattori(List<List<BigDecimal>> matrice) throws Exception{
        List<List<BigDecimal>> result = new ArrayList<List<BigDecimal>>();
        List<List<BigDecimal>> sottoMatrice = null;
        List<BigDecimal>       riga = null;
        BigDecimal a;
        BigDecimal cofattore = null;
        int numeroColonne = matrice.get(0).size();
        int numeroRighe = matrice.size();
        for (int i=0;i < numeroRighe;i++){
        	riga    = new ArrayList<BigDecimal>();
        	for (int k=0;k < numeroColonne;k++){
                a = matrice.get(i).get(k);
                sottoMatrice = calcoloMatrice(matrice,i,k);
                cofattore = new BigDecimal(-1).pow(i+1+(k+1)).multiply(determinanteMatrice(sottoMatrice));
                riga.add(cofattore);
            }
        	result.add(riga);
        }
        return result;
}


//buildung the matrix with vector
    public static List<List<BigDecimal>> vettoreAMatrice(List<BigDecimal> vettore) throws Exception
    {
        // Wraps the vector as the single row of a 1-by-n matrix; the row is the same list object,
        // so changes made through either reference show in both.
        List<List<BigDecimal>> result = new ArrayList<List<BigDecimal>>();
    	result.add(vettore);
        return result;
    }
    
    
    /**
     * Builds a fixed 3x3 matrix and prints its column-sum norm, which is 8.
     */
    public static void main(String[] args) throws Exception {
        List<List<BigDecimal>> matrice = new ArrayList<List<BigDecimal>>();
    	List<List<BigDecimal>> result = new ArrayList<List<BigDecimal>>();
        List<BigDecimal>       riga = null;
        List<BigDecimal> riga2 = null;
    	riga=new ArrayList<BigDecimal>();
        riga.add(new BigDecimal(1));
        riga.add(new BigDecimal(-2));
        riga.add(new BigDecimal(3));
        matrice.add(riga);
        riga2=new ArrayList<BigDecimal>();
        riga2.add(new BigDecimal(1));
        riga2.add(new BigDecimal(5));
        riga2.add(new BigDecimal(-3));
        matrice.add(riga2);
        riga=new ArrayList<BigDecimal>();
        riga.add(new BigDecimal(5));
        riga.add(new BigDecimal(-1));
        riga.add(new BigDecimal(2));
        matrice.add(riga);
        System.out.println(normaMatrice(matrice));
    	
    }



}
